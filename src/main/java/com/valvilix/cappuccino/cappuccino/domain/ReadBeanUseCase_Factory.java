/*
 * Builds ReadBeanUseCase instances from a CappuccinoRepository and a UserManager, each taken from
 * its own provider when get is called. create wraps the two providers in a new factory.
 * newInstance is the plain constructor call that get delegates to, and it can be used on its own
 * when both dependencies are already at hand.
 */
package com.valvilix.cappuccino.cappuccino.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadBeanUseCase_Factory implements Factory<ReadBeanUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public ReadBeanUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ReadBeanUseCase get() {
    // Java evaluates the arguments left to right, so the repository is fetched before the user
    // manager. Both are requested again on every get, and nothing is cached here.
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get());
  }

  public static ReadBeanUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new ReadBeanUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider);
  }

  public static ReadBeanUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager) {
    return new ReadBeanUseCase(cappuccinoRepository, userManager);
  }
}
