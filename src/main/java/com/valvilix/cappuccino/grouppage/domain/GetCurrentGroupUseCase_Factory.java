/*
 * Builds GetCurrentGroupUseCase objects for Dagger from a CappuccinoRepository and a UserManager.
 * The constructor stores one provider for each; get pulls a value from both and passes them to
 * newInstance, which calls the use case's constructor.
 */
package com.valvilix.cappuccino.grouppage.domain;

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
    // Both providers are queried on every call, repository first and then user manager, and a new
    // use case is returned each time.
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get());
  }

  public static GetCurrentGroupUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new GetCurrentGroupUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider);
  }

  /**
   * Builds the use case directly when both dependencies are already at hand, with no providers
   * involved.
   */
  public static GetCurrentGroupUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager) {
    return new GetCurrentGroupUseCase(cappuccinoRepository, userManager);
  }
}
