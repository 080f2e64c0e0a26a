/*
 * Builds GetGroupsUseCase objects from a CappuccinoRepository and a UserManager. get() resolves
 * both providers and hands the values to newInstance, which calls the constructor, while create
 * just captures the two providers.
 */
package com.valvilix.cappuccino.home.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGroupsUseCase_Factory implements Factory<GetGroupsUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public GetGroupsUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public GetGroupsUseCase get() {
    // The repository is resolved before the user manager, so if the first provider fails, the
    // second is never asked.
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get());
  }

  public static GetGroupsUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new GetGroupsUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider);
  }

  /**
   * Usable without providers when both values are already at hand.
   */
  public static GetGroupsUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager) {
    return new GetGroupsUseCase(cappuccinoRepository, userManager);
  }
}
