/*
 * Builds a PromptDataSource from a PromptService. get asks the service Provider for a value, and
 * the static providePromptNetworkDataSource passes it to the module's method of the same name and
 * rejects a null result.
 */
package com.valvilix.cappuccino.prompt.di;

import com.valvilix.cappuccino.prompt.data.PromptService;
import com.valvilix.cappuccino.prompt.domain.PromptDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromptModule_ProvidePromptNetworkDataSourceFactory implements Factory<PromptDataSource> {
  private final PromptModule module;

  private final Provider<PromptService> serviceProvider;

  public PromptModule_ProvidePromptNetworkDataSourceFactory(PromptModule module,
      Provider<PromptService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PromptDataSource get() {
    // The service is resolved first, so any failure while building it surfaces here, before the
    // module method runs.
    return providePromptNetworkDataSource(module, serviceProvider.get());
  }

  public static PromptModule_ProvidePromptNetworkDataSourceFactory create(PromptModule module,
      Provider<PromptService> serviceProvider) {
    return new PromptModule_ProvidePromptNetworkDataSourceFactory(module, serviceProvider);
  }

  public static PromptDataSource providePromptNetworkDataSource(PromptModule instance,
      PromptService service) {
    // A null from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePromptNetworkDataSource(service));
  }
}
