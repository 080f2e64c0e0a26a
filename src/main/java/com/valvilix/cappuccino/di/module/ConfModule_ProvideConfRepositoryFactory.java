/*
 * Turns a ConfDataRepository<ConfigurationData> from its provider into the
 * ConfRepository<ConfigurationData> that other code asks for, through
 * ConfModule.provideConfRepository. The repository argument is fetched inside get(), so building
 * it, and whatever it needs, waits until the first request instead of happening when the factory
 * is created.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.data.ConfDataRepository;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.domain.ConfRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds ConfRepository to ConfDataRepository.
 */
public final class ConfModule_ProvideConfRepositoryFactory implements Factory<ConfRepository<ConfigurationData>> {
  private final ConfModule module;

  private final Provider<ConfDataRepository<ConfigurationData>> confDataRepositoryProvider;

  public ConfModule_ProvideConfRepositoryFactory(ConfModule module, Provider<ConfDataRepository<ConfigurationData>> confDataRepositoryProvider) {
    this.module = module;
    this.confDataRepositoryProvider = confDataRepositoryProvider;
  }

  @Override
  public ConfRepository<ConfigurationData> get() {
    return provideConfRepository(module, confDataRepositoryProvider.get());
  }

  public static ConfModule_ProvideConfRepositoryFactory create(ConfModule module, Provider<ConfDataRepository<ConfigurationData>> confDataRepositoryProvider) {
    return new ConfModule_ProvideConfRepositoryFactory(module, confDataRepositoryProvider);
  }

  /**
   * Throws NullPointerException when the module method returns null, so ConfRepository consumers
   * such as the refresh use case factory never see null.
   */
  public static ConfRepository<ConfigurationData> provideConfRepository(ConfModule instance, ConfDataRepository<ConfigurationData> confDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfRepository(confDataRepository));
  }
}
