/*
 * Builds GetCurrentGroupUseCase objects from a CappuccinoRepository and a UserManager. create()
 * wraps the two providers, and each get() call fetches one value from each and passes them to
 * newInstance, which runs the constructor, so every call yields a new use case object.
 */
package com.valvilix.cappuccino.menu.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentGroupUseCase_Factory implements Factory<GetCurrentGroupUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public GetCurrentGroupUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public GetCurrentGroupUseCase get() {
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get());
  }

  public static GetCurrentGroupUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new GetCurrentGroupUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the use case without any
   * providers.
   */
  public static GetCurrentGroupUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager) {
    return new GetCurrentGroupUseCase(cappuccinoRepository, userManager);
  }
}
