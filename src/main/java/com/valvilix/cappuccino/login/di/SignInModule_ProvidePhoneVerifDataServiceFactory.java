/*
 * Supplies the PhoneVerificationDataService that SignInModule builds from a NetworkBuilder and an
 * OkHttpClient. get() resolves the builder first, then the client, and passes both to the static
 * providePhoneVerifDataService, which null-checks the module's result. This class does not choose
 * among OkHttpClient bindings; it uses whatever client its provider returns.
 */
package com.valvilix.cappuccino.login.di;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import com.valvilix.cappuccino.core.data.phoneverif.PhoneVerificationDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Calls SignInModule.providePhoneVerifDataService with the arguments its providers give.
 */
public final class SignInModule_ProvidePhoneVerifDataServiceFactory implements Factory<PhoneVerificationDataService> {
  private final SignInModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SignInModule_ProvidePhoneVerifDataServiceFactory(
      SignInModule module,
      Provider<NetworkBuilder> networkBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PhoneVerificationDataService get() {
    // Both values are resolved on every call, and each call goes back to the module, so no service
    // is kept here between calls.
    return providePhoneVerifDataService(module, networkBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static SignInModule_ProvidePhoneVerifDataServiceFactory create(
      SignInModule module,
      Provider<NetworkBuilder> networkBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SignInModule_ProvidePhoneVerifDataServiceFactory(module, networkBuilderProvider, okHttpClientProvider);
  }

  public static PhoneVerificationDataService providePhoneVerifDataService(
      SignInModule instance,
      NetworkBuilder networkBuilder,
      OkHttpClient okHttpClient) {
    // A null from SignInModule raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneVerifDataService(networkBuilder, okHttpClient));
  }
}
