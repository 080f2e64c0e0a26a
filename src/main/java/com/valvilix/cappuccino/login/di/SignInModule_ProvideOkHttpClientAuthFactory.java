/*
 * Supplies an OkHttpClient that SignInModule builds from a NetworkBuilder alone, with no
 * interceptor, authenticator or cache passed in. get() resolves the builder and calls the static
 * provideOkHttpClientAuth, which throws NullPointerException if the module returns null.
 */
package com.valvilix.cappuccino.login.di;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Calls SignInModule.provideOkHttpClientAuth with the arguments its providers give.
 */
public final class SignInModule_ProvideOkHttpClientAuthFactory implements Factory<OkHttpClient> {
  private final SignInModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  public SignInModule_ProvideOkHttpClientAuthFactory(
      SignInModule module,
      Provider<NetworkBuilder> networkBuilderProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is kept between calls, so each get() asks SignInModule for another client from the
    // resolved builder.
    return provideOkHttpClientAuth(module, networkBuilderProvider.get());
  }

  public static SignInModule_ProvideOkHttpClientAuthFactory create(
      SignInModule module,
      Provider<NetworkBuilder> networkBuilderProvider) {
    return new SignInModule_ProvideOkHttpClientAuthFactory(module, networkBuilderProvider);
  }

  public static OkHttpClient provideOkHttpClientAuth(
      SignInModule instance,
      NetworkBuilder networkBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientAuth(networkBuilder));
  }
}
