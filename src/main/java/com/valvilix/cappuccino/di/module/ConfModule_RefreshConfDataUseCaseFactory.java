/*
 * Creates RefreshConfDataUseCase<ConfigurationData> from a ConfRepository<ConfigurationData> and a
 * SharedPreferences. Both are fetched from their providers in get() and passed in that order to
 * ConfModule.refreshConfDataUseCase. Neither value is cached, so each get() can yield a use case
 * built on whatever the providers return at that moment.
 */
package com.valvilix.cappuccino.di.module;

import android.content.SharedPreferences;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.domain.ConfRepository;
import com.valvilix.cappuccino.configuration.domain.RefreshConfDataUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the configuration refresh use case.
 */
public final class ConfModule_RefreshConfDataUseCaseFactory implements Factory<RefreshConfDataUseCase<ConfigurationData>> {
  private final ConfModule module;

  private final Provider<ConfRepository<ConfigurationData>> confRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfModule_RefreshConfDataUseCaseFactory(ConfModule module, Provider<ConfRepository<ConfigurationData>> confRepositoryProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.confRepositoryProvider = confRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RefreshConfDataUseCase<ConfigurationData> get() {
    // The repository is resolved before the preferences; an exception from either stops the use
    // case from being built.
    return refreshConfDataUseCase(module, confRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static ConfModule_RefreshConfDataUseCaseFactory create(ConfModule module, Provider<ConfRepository<ConfigurationData>> confRepositoryProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfModule_RefreshConfDataUseCaseFactory(module, confRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * A null use case from the module becomes a NullPointerException.
   */
  public static RefreshConfDataUseCase<ConfigurationData> refreshConfDataUseCase(ConfModule instance, ConfRepository<ConfigurationData> confRepository, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.refreshConfDataUseCase(confRepository, sharedPreferences));
  }
}
