/*
 * Produces CappuccinoViewModelFactory objects from a current-cappuccino use case, a like use case
 * and a user manager. The providers are stored at construction, and each get() pulls one value
 * from each, left to right. newInstance then calls the constructor, giving a fresh factory object
 * per call. The same three dependency types, in the same order, are also taken by
 * CappuccinoViewModel_Factory.
 */
package com.valvilix.cappuccino.cappuccino.presentation;

import com.valvilix.cappuccino.cappuccino.domain.GetCurrentCappuccinoUseCase;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.like.domain.LikeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CappuccinoViewModelFactory_Factory implements Factory<CappuccinoViewModelFactory> {
  private final Provider<GetCurrentCappuccinoUseCase> getCurrentCappuccinoUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public CappuccinoViewModelFactory_Factory(
      Provider<GetCurrentCappuccinoUseCase> getCurrentCappuccinoUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.getCurrentCappuccinoUseCaseProvider = getCurrentCappuccinoUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public CappuccinoViewModelFactory get() {
    return newInstance(
        getCurrentCappuccinoUseCaseProvider.get(),
        likeUseCaseProvider.get(),
        userManagerProvider.get());
  }

  public static CappuccinoViewModelFactory_Factory create(
      Provider<GetCurrentCappuccinoUseCase> getCurrentCappuccinoUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new CappuccinoViewModelFactory_Factory(
        getCurrentCappuccinoUseCaseProvider, likeUseCaseProvider, userManagerProvider);
  }

  /**
   * Argument order follows the CappuccinoViewModelFactory constructor; the three types are
   * distinct, so a swapped pair is a compile error rather than a silent miswiring.
   */
  public static CappuccinoViewModelFactory newInstance(
      GetCurrentCappuccinoUseCase getCurrentCappuccinoUseCase,
      LikeUseCase likeUseCase,
      UserManager userManager) {
    return new CappuccinoViewModelFactory(getCurrentCappuccinoUseCase, likeUseCase, userManager);
  }
}
