/*
 * Creates a PromptService by calling PromptModule.providePromptService with a NetworkBuilder and
 * an OkHttpClient, each taken from its own Provider when get is called. The static create and
 * providePromptService let callers either wrap Providers or pass ready values. Both paths end in
 * the same module call and null check.
 */
package com.valvilix.cappuccino.prompt.di;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import com.valvilix.cappuccino.prompt.data.PromptService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PromptModule_ProvidePromptServiceFactory implements Factory<PromptService> {
  private final PromptModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public PromptModule_ProvidePromptServiceFactory(PromptModule module,
      Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public PromptService get() {
    // Java evaluates arguments left to right, so the NetworkBuilder is obtained before the client.
    return providePromptService(module, networkBuilderProvider.get(), clientProvider.get());
  }

  public static PromptModule_ProvidePromptServiceFactory create(PromptModule module,
      Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> clientProvider) {
    return new PromptModule_ProvidePromptServiceFactory(module, networkBuilderProvider, clientProvider);
  }

  public static PromptService providePromptService(PromptModule instance,
      NetworkBuilder networkBuilder, OkHttpClient client) {
    // A null from the module throws here rather than being handed to whatever asked for the
    // service.
    return Preconditions.checkNotNullFromProvides(instance.providePromptService(networkBuilder, client));
  }
}
