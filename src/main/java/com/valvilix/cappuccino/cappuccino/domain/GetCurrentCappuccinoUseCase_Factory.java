/*
 * Produces GetCurrentCappuccinoUseCase objects wired with a cappuccino repository, a user manager
 * and a user bean status service. The three providers are captured once at construction. Every
 * get() queries each of them in that order and forwards the values to newInstance, which calls the
 * use case constructor. Each call therefore returns a new use case, even if the providers hand
 * back shared dependencies. create() is a static shortcut to the constructor.
 */
package com.valvilix.cappuccino.cappuccino.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.player.UserBeanStatusService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentCappuccinoUseCase_Factory
    implements Factory<GetCurrentCappuccinoUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserBeanStatusService> beanStatusServiceProvider;

  public GetCurrentCappuccinoUseCase_Factory(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserBeanStatusService> beanStatusServiceProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.beanStatusServiceProvider = beanStatusServiceProvider;
  }

  @Override
  public GetCurrentCappuccinoUseCase get() {
    return newInstance(
        cappuccinoRepositoryProvider.get(),
        userManagerProvider.get(),
        beanStatusServiceProvider.get());
  }

  public static GetCurrentCappuccinoUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserBeanStatusService> beanStatusServiceProvider) {
    return new GetCurrentCappuccinoUseCase_Factory(
        cappuccinoRepositoryProvider, userManagerProvider, beanStatusServiceProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the use case directly, skipping the
   * providers entirely.
   */
  public static GetCurrentCappuccinoUseCase newInstance(
      CappuccinoRepository cappuccinoRepository,
      UserManager userManager,
      UserBeanStatusService beanStatusService) {
    return new GetCurrentCappuccinoUseCase(cappuccinoRepository, userManager, beanStatusService);
  }
}
