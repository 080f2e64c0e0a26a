/*
 * Creates a ConfManager for any configuration type T that extends AbstractConfiguration. It
 * combines a ConfRepository, a RefreshConfDataUseCase and an instance of T. get pulls all three
 * from providers and hands them to newInstance, which passes them on in the same order to the
 * ConfManager constructor.
 */
package com.valvilix.cappuccino.configuration;

import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration;
import com.valvilix.cappuccino.configuration.domain.ConfRepository;
import com.valvilix.cappuccino.configuration.domain.RefreshConfDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfManager_Factory<T extends AbstractConfiguration>
    implements Factory<ConfManager<T>> {
  private final Provider<ConfRepository<T>> confRepositoryProvider;

  private final Provider<RefreshConfDataUseCase<T>> confDataUseCaseProvider;

  /**
   * Supplies the T value that newInstance passes to the ConfManager as its bootstrap
   * configuration.
   */
  private final Provider<T> configurationProvider;

  public ConfManager_Factory(Provider<ConfRepository<T>> confRepositoryProvider,
      Provider<RefreshConfDataUseCase<T>> confDataUseCaseProvider,
      Provider<T> configurationProvider) {
    this.confRepositoryProvider = confRepositoryProvider;
    this.confDataUseCaseProvider = confDataUseCaseProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfManager<T> get() {
    // Providers are called left to right: repository, then refresh use case, then configuration.
    // Each call can yield fresh values unless a provider caches them.
    return newInstance(confRepositoryProvider.get(), confDataUseCaseProvider.get(), configurationProvider.get());
  }

  public static <T extends AbstractConfiguration> ConfManager_Factory<T> create(
      Provider<ConfRepository<T>> confRepositoryProvider,
      Provider<RefreshConfDataUseCase<T>> confDataUseCaseProvider,
      Provider<T> configurationProvider) {
    return new ConfManager_Factory<T>(confRepositoryProvider, confDataUseCaseProvider, configurationProvider);
  }

  /**
   * Static methods cannot use the class's T, so this method declares its own. Callers fix it to a
   * concrete type, such as ConfigurationData, which is the type Configuration_Factory expects.
   */
  public static <T extends AbstractConfiguration> ConfManager<T> newInstance(
      ConfRepository<T> confRepository, RefreshConfDataUseCase<T> confDataUseCase,
      T bootstrapConfiguration) {
    return new ConfManager<T>(confRepository, confDataUseCase, bootstrapConfiguration);
  }
}
