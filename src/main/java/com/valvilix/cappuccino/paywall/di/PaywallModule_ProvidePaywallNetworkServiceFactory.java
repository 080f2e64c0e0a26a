/*
 * Provides a PaywallNetworkService by calling PaywallModule.providePaywallNetworkService with a
 * NetworkBuilder and an OkHttpClient taken from providers. The module is held directly rather than
 * through a provider because the providing method is an instance method on it. get() resolves both
 * dependencies on every call, so nothing is cached here.
 */
package com.valvilix.cappuccino.paywall.di;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PaywallModule_ProvidePaywallNetworkServiceFactory implements Factory<PaywallNetworkService> {
  private final PaywallModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PaywallModule_ProvidePaywallNetworkServiceFactory(PaywallModule module,
      Provider<NetworkBuilder> networkBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PaywallNetworkService get() {
    // The builder provider is read before the client provider.
    return providePaywallNetworkService(module, networkBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static PaywallModule_ProvidePaywallNetworkServiceFactory create(PaywallModule module,
      Provider<NetworkBuilder> networkBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PaywallModule_ProvidePaywallNetworkServiceFactory(module, networkBuilderProvider, okHttpClientProvider);
  }

  public static PaywallNetworkService providePaywallNetworkService(PaywallModule instance,
      NetworkBuilder networkBuilder, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null service is never handed to dependents.
    return Preconditions.checkNotNullFromProvides(instance.providePaywallNetworkService(networkBuilder, okHttpClient));
  }
}
