/*
 * Supplies BaristasViewModel instances from the same three dependencies that
 * BaristasViewModelFactory takes: a GetCurrentGroupUseCase, a LeaveGroupUseCase and a UserManager.
 * The constructor stores the providers, get() resolves each once per call and newInstance runs the
 * view model's constructor, so nothing is cached and each call yields a new view model.
 */
package com.valvilix.cappuccino.menu.presentation;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.menu.domain.GetCurrentGroupUseCase;
import com.valvilix.cappuccino.menu.domain.LeaveGroupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaristasViewModel_Factory implements Factory<BaristasViewModel> {
  private final Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider;

  private final Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public BaristasViewModel_Factory(Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
      Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.getCurrentGroupUseCaseProvider = getCurrentGroupUseCaseProvider;
    this.leaveGroupUseCaseProvider = leaveGroupUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Dependencies are resolved at call time, so the providers passed to create() decide what every
   * later view model receives.
   */
  @Override
  public BaristasViewModel get() {
    return newInstance(getCurrentGroupUseCaseProvider.get(), leaveGroupUseCaseProvider.get(), userManagerProvider.get());
  }

  public static BaristasViewModel_Factory create(
      Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
      Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new BaristasViewModel_Factory(getCurrentGroupUseCaseProvider, leaveGroupUseCaseProvider, userManagerProvider);
  }

  /**
   * Usable directly when the three dependencies are already at hand; the parameter order follows
   * the view model's constructor.
   */
  public static BaristasViewModel newInstance(GetCurrentGroupUseCase getCurrentGroupUseCase,
      LeaveGroupUseCase leaveGroupUseCase, UserManager userManager) {
    return new BaristasViewModel(getCurrentGroupUseCase, leaveGroupUseCase, userManager);
  }
}
