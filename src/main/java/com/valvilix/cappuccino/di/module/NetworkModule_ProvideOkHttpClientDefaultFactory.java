/*
 * Builds an OkHttpClient by handing NetworkModule.provideOkHttpClientDefault a NetworkBuilder, an
 * AuthorizationInterceptor, a FirebaseRefreshAuthenticator and a Cache. get() resolves those four
 * providers left to right and passes the values, with the module, to the static
 * provideOkHttpClientDefault, which null-checks the result. Compared with
 * NetworkModule_ProvideOkHttpClientPlayerFactory, the only extra input here is the Cache.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.network.AuthorizationInterceptor;
import com.valvilix.cappuccino.core.data.network.FirebaseRefreshAuthenticator;
import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds the default (cached) OkHttp client.
 */
public final class NetworkModule_ProvideOkHttpClientDefaultFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  /**
   * Typed as the concrete AuthorizationInterceptor class, not as okhttp3.Interceptor, so this
   * exact type must be bindable in the graph.
   */
  private final Provider<AuthorizationInterceptor> interceptorProvider;

  private final Provider<FirebaseRefreshAuthenticator> authenticatorProvider;

  /**
   * The Cache is fetched last, after the interceptor and authenticator, so a failure building it
   * happens after those two already exist.
   */
  private final Provider<Cache> cacheProvider;

  public NetworkModule_ProvideOkHttpClientDefaultFactory(NetworkModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<AuthorizationInterceptor> interceptorProvider, Provider<FirebaseRefreshAuthenticator> authenticatorProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClientDefault(module, networkBuilderProvider.get(), interceptorProvider.get(), authenticatorProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientDefaultFactory create(NetworkModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<AuthorizationInterceptor> interceptorProvider, Provider<FirebaseRefreshAuthenticator> authenticatorProvider, Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideOkHttpClientDefaultFactory(module, networkBuilderProvider, interceptorProvider, authenticatorProvider, cacheProvider);
  }

  /**
   * Static entry point that skips providers; a null from the module becomes a
   * NullPointerException.
   */
  public static OkHttpClient provideOkHttpClientDefault(NetworkModule instance, NetworkBuilder networkBuilder, AuthorizationInterceptor interceptor, FirebaseRefreshAuthenticator authenticator, Cache cache) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientDefault(networkBuilder, interceptor, authenticator, cache));
  }
}
