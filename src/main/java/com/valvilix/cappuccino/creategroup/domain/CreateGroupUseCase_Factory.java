/*
 * Builds CreateGroupUseCase objects for Dagger from four providers: a repository, a user manager,
 * a configuration and a token manager. The constructor only stores the providers and resolves none
 * of them. get fetches one value from each provider and hands them to newInstance, so every get
 * call constructs a fresh use case around whatever the providers return at that moment. The static
 * create and newInstance methods let the graph or a test build the factory or the use case without
 * calling the constructor.
 */
package com.valvilix.cappuccino.creategroup.domain;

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

  /**
   * Java evaluates the arguments left to right, so the providers are asked in constructor
   * parameter order. If one of them throws, the exception propagates and no use case is built.
   */
  @Override
  public CreateGroupUseCase get() {
    return newInstance(
        cappuccinoRepositoryProvider.get(),
        userManagerProvider.get(),
        configurationProvider.get(),
        userTokenManagerProvider.get());
  }

  public static CreateGroupUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<TokenManager> userTokenManagerProvider) {
    return new CreateGroupUseCase_Factory(
        cappuccinoRepositoryProvider,
        userManagerProvider,
        configurationProvider,
        userTokenManagerProvider);
  }

  public static CreateGroupUseCase newInstance(
      CappuccinoRepository cappuccinoRepository,
      UserManager userManager,
      Configuration configuration,
      TokenManager userTokenManager) {
    return new CreateGroupUseCase(
        cappuccinoRepository, userManager, configuration, userTokenManager);
  }
}
