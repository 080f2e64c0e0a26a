/*
 * Supplies a PromptRepository by delegating to PromptModule.provideCappuccinoRepository with a
 * PromptDataSource taken from its Provider. get pulls the data source first. The static method
 * then calls the module and checks that the result is not null, so a null from the module fails
 * right here.
 */
package com.valvilix.cappuccino.prompt.di;

import com.valvilix.cappuccino.prompt.domain.PromptDataSource;
import com.valvilix.cappuccino.prompt.domain.PromptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromptModule_ProvideCappuccinoRepositoryFactory implements Factory<PromptRepository> {
  /**
   * This module instance's provide method does the actual construction.
   */
  private final PromptModule module;

  private final Provider<PromptDataSource> promptNetworkDataSourceProvider;

  public PromptModule_ProvideCappuccinoRepositoryFactory(PromptModule module,
      Provider<PromptDataSource> promptNetworkDataSourceProvider) {
    this.module = module;
    this.promptNetworkDataSourceProvider = promptNetworkDataSourceProvider;
  }

  @Override
  public PromptRepository get() {
    return provideCappuccinoRepository(module, promptNetworkDataSourceProvider.get());
  }

  public static PromptModule_ProvideCappuccinoRepositoryFactory create(PromptModule module,
      Provider<PromptDataSource> promptNetworkDataSourceProvider) {
    return new PromptModule_ProvideCappuccinoRepositoryFactory(module, promptNetworkDataSourceProvider);
  }

  public static PromptRepository provideCappuccinoRepository(PromptModule instance,
      PromptDataSource promptNetworkDataSource) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // because this binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideCappuccinoRepository(promptNetworkDataSource));
  }
}
