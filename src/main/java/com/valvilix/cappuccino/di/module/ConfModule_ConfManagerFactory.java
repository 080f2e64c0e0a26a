/*
 * Assembles a ConfManager for ConfigurationData from two dependencies, a ConfRepository and a
 * RefreshConfDataUseCase, each supplied by its own provider. get() resolves both providers, passes
 * the results to ConfModule.confManager, and returns the manager once the null check passes. The
 * static confManager helper performs the module call and the check, so it can be used directly
 * when both dependencies are already resolved.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.ConfManager;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.domain.ConfRepository;
import com.valvilix.cappuccino.configuration.domain.RefreshConfDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfModule_ConfManagerFactory
    implements Factory<ConfManager<ConfigurationData>> {
  private final ConfModule module;

  /**
   * This provider is the source of the repository the manager is built from.
   */
  private final Provider<ConfRepository<ConfigurationData>> confRepositoryProvider;

  /**
   * This provider is the source of the refresh use case, typed to the same ConfigurationData as
   * the repository so that the two match.
   */
  private final Provider<RefreshConfDataUseCase<ConfigurationData>>
      refreshConfDataUseCaseProvider;

  public ConfModule_ConfManagerFactory(
      ConfModule module,
      Provider<ConfRepository<ConfigurationData>> confRepositoryProvider,
      Provider<RefreshConfDataUseCase<ConfigurationData>> refreshConfDataUseCaseProvider) {
    this.module = module;
    this.confRepositoryProvider = confRepositoryProvider;
    this.refreshConfDataUseCaseProvider = refreshConfDataUseCaseProvider;
  }

  @Override
  public ConfManager<ConfigurationData> get() {
    // Java evaluates arguments left to right, so the repository provider runs before the use-case
    // provider, and an exception from either one stops the module call.
    return confManager(
        module, confRepositoryProvider.get(), refreshConfDataUseCaseProvider.get());
  }

  public static ConfModule_ConfManagerFactory create(
      ConfModule module,
      Provider<ConfRepository<ConfigurationData>> confRepositoryProvider,
      Provider<RefreshConfDataUseCase<ConfigurationData>> refreshConfDataUseCaseProvider) {
    return new ConfModule_ConfManagerFactory(
        module, confRepositoryProvider, refreshConfDataUseCaseProvider);
  }

  /**
   * The two dependencies are passed in the same order as in get(), and a null manager from the
   * module throws NullPointerException.
   */
  public static ConfManager<ConfigurationData> confManager(
      ConfModule instance,
      ConfRepository<ConfigurationData> confRepository,
      RefreshConfDataUseCase<ConfigurationData> refreshConfDataUseCase) {
    return Preconditions.checkNotNullFromProvides(
        instance.confManager(confRepository, refreshConfDataUseCase));
  }
}
