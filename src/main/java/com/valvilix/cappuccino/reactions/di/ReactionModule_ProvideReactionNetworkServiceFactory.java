/*
 * Builds the ReactionNetworkService through ReactionModule.provideReactionNetworkService, passing
 * it a NetworkBuilder and an OkHttpClient. get() resolves both providers on every call and
 * delegates to the static method, which throws if the module returns null. The service is one of
 * the two inputs to the reaction data source factory, so a failure here stops the data source and
 * repository from resolving.
 */
package com.valvilix.cappuccino.reactions.di;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import com.valvilix.cappuccino.reactions.data.ReactionNetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ReactionModule_ProvideReactionNetworkServiceFactory implements Factory<ReactionNetworkService> {
  private final ReactionModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  /**
   * The OkHttpClient comes from its own provider, so the client's configuration is set wherever
   * that binding is declared, not in this factory.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ReactionModule_ProvideReactionNetworkServiceFactory(ReactionModule module,
      Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ReactionNetworkService get() {
    return provideReactionNetworkService(module, networkBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static ReactionModule_ProvideReactionNetworkServiceFactory create(ReactionModule module,
      Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ReactionModule_ProvideReactionNetworkServiceFactory(module, networkBuilderProvider, okHttpClientProvider);
  }

  public static ReactionNetworkService provideReactionNetworkService(ReactionModule instance,
      NetworkBuilder networkBuilder, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideReactionNetworkService(networkBuilder, okHttpClient));
  }
}
