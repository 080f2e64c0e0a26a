/*
 * Produces CappuccinoViewModel objects directly, using the same three dependencies that
 * CappuccinoViewModelFactory_Factory passes to the view model factory. get() takes one value from
 * each stored provider in declared order and hands them to newInstance, which invokes the
 * CappuccinoViewModel constructor. Each get() therefore builds a separate view model rather than
 * reusing one.
 */
package com.valvilix.cappuccino.cappuccino.presentation;

import com.valvilix.cappuccino.cappuccino.domain.GetCurrentCappuccinoUseCase;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.like.domain.LikeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CappuccinoViewModel_Factory implements Factory<CappuccinoViewModel> {
  private final Provider<GetCurrentCappuccinoUseCase> getCurrentCappuccinoUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public CappuccinoViewModel_Factory(
      Provider<GetCurrentCappuccinoUseCase> getCurrentCappuccinoUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.getCurrentCappuccinoUseCaseProvider = getCurrentCappuccinoUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public CappuccinoViewModel get() {
    // Provider lookups happen on every call, not once at construction, so a provider that returns
    // new objects gives each view model its own use cases and user manager.
    return newInstance(
        getCurrentCappuccinoUseCaseProvider.get(),
        likeUseCaseProvider.get(),
        userManagerProvider.get());
  }

  public static CappuccinoViewModel_Factory create(
      Provider<GetCurrentCappuccinoUseCase> getCurrentCappuccinoUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new CappuccinoViewModel_Factory(
        getCurrentCappuccinoUseCaseProvider, likeUseCaseProvider, userManagerProvider);
  }

  public static CappuccinoViewModel newInstance(
      GetCurrentCappuccinoUseCase getCurrentCappuccinoUseCase,
      LikeUseCase likeUseCase,
      UserManager userManager) {
    return new CappuccinoViewModel(getCurrentCappuccinoUseCase, likeUseCase, userManager);
  }
}
