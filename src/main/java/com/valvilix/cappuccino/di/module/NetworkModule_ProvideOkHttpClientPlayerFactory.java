/*
 * Builds a second OkHttpClient through NetworkModule.provideOkHttpClientPlayer. It takes the same
 * NetworkBuilder, AuthorizationInterceptor and FirebaseRefreshAuthenticator inputs as the default
 * client, but no Cache. get() resolves the three providers in order and passes them to the static
 * provideOkHttpClientPlayer, which null-checks the module's result. Both clients have the
 * OkHttpClient type, and this class does not choose between them.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.network.AuthorizationInterceptor;
import com.valvilix.cappuccino.core.data.network.FirebaseRefreshAuthenticator;
import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the player OkHttp client (no response cache).
 */
public final class NetworkModule_ProvideOkHttpClientPlayerFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<AuthorizationInterceptor> interceptorProvider;

  private final Provider<FirebaseRefreshAuthenticator> authenticatorProvider;

  public NetworkModule_ProvideOkHttpClientPlayerFactory(NetworkModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<AuthorizationInterceptor> interceptorProvider, Provider<FirebaseRefreshAuthenticator> authenticatorProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() resolves the interceptor and authenticator again and asks the module for another
    // build; no client is cached here.
    return provideOkHttpClientPlayer(module, networkBuilderProvider.get(), interceptorProvider.get(), authenticatorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientPlayerFactory create(NetworkModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<AuthorizationInterceptor> interceptorProvider, Provider<FirebaseRefreshAuthenticator> authenticatorProvider) {
    return new NetworkModule_ProvideOkHttpClientPlayerFactory(module, networkBuilderProvider, interceptorProvider, authenticatorProvider);
  }

  /**
   * Callable directly with ready values; a null result throws NullPointerException.
   */
  public static OkHttpClient provideOkHttpClientPlayer(NetworkModule instance, NetworkBuilder networkBuilder, AuthorizationInterceptor interceptor, FirebaseRefreshAuthenticator authenticator) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientPlayer(networkBuilder, interceptor, authenticator));
  }
}
