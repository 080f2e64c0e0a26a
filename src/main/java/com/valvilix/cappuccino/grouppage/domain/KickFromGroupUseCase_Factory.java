/*
 * Supplies KickFromGroupUseCase to Dagger. Providers for CappuccinoRepository and UserManager are
 * stored at construction. Each get resolves both and hands them to newInstance, which constructs
 * the use case with the repository first.
 */
package com.valvilix.cappuccino.grouppage.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KickFromGroupUseCase_Factory implements Factory<KickFromGroupUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public KickFromGroupUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public KickFromGroupUseCase get() {
    // Nothing is cached here: every call yields a new KickFromGroupUseCase, built from whatever
    // the two providers return at that moment.
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get());
  }

  public static KickFromGroupUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new KickFromGroupUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider);
  }

  /**
   * Argument order matches the KickFromGroupUseCase constructor: repository, then user manager.
   */
  public static KickFromGroupUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager) {
    return new KickFromGroupUseCase(cappuccinoRepository, userManager);
  }
}
