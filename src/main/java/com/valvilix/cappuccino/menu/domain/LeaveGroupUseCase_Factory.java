/*
 * Builds LeaveGroupUseCase objects from a CappuccinoRepository and a UserManager held behind
 * providers. get() draws one value from each provider per call and passes them, repository first,
 * to newInstance, which calls the constructor, so a new use case object results each time.
 */
package com.valvilix.cappuccino.menu.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaveGroupUseCase_Factory implements Factory<LeaveGroupUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public LeaveGroupUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Whether the repository and user manager are shared between results depends on how their
   * providers are scoped; only the use case itself is always new.
   */
  @Override
  public LeaveGroupUseCase get() {
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get());
  }

  public static LeaveGroupUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new LeaveGroupUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider);
  }

  public static LeaveGroupUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager) {
    return new LeaveGroupUseCase(cappuccinoRepository, userManager);
  }
}
