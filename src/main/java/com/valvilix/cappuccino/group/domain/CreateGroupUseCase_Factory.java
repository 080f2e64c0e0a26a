/*
 * Builds CreateGroupUseCase objects from four dependencies: a CappuccinoRepository, a UserManager,
 * a Configuration and a TokenManager. Each dependency is held as a Provider. get() asks each
 * provider for a value and passes them to newInstance, which calls the use case constructor. The
 * factory caches nothing, so each get() builds a new use case, though the providers themselves may
 * hand back shared dependencies.
 */
package com.valvilix.cappuccino.group.domain;

import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.core.data.network.TokenManager;
import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGroupUseCase_Factory implements Factory<CreateGroupUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<TokenManager> userTokenManagerProvider;

  public CreateGroupUseCase_Factory(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<TokenManager> userTokenManagerProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.configurationProvider = configurationProvider;
    this.userTokenManagerProvider = userTokenManagerProvider;
  }

  @Override
  public CreateGroupUseCase get() {
    // Providers are queried left to right, once per call, in the same order as the use case
    // constructor's parameters.
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get(), configurationProvider.get(), userTokenManagerProvider.get());
  }

  public static CreateGroupUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<TokenManager> userTokenManagerProvider) {
    return new CreateGroupUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider, configurationProvider, userTokenManagerProvider);
  }

  /**
   * Builds the use case from values already in hand, without going through any provider, so
   * callers that hold the dependencies can skip the factory object.
   */
  public static CreateGroupUseCase newInstance(CappuccinoRepository cappuccinoRepository, UserManager userManager, Configuration configuration, TokenManager userTokenManager) {
    return new CreateGroupUseCase(cappuccinoRepository, userManager, configuration, userTokenManager);
  }
}
