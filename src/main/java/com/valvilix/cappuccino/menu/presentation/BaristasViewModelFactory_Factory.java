/*
 * Supplies BaristasViewModelFactory instances built from a GetCurrentGroupUseCase, a
 * LeaveGroupUseCase and a UserManager. The three providers are stored at construction and queried
 * only inside get(), in the same order as the constructor's parameters, and newInstance performs
 * the actual construction. The same type is what MenuFragment_MembersInjector writes into the
 * fragment.
 */
package com.valvilix.cappuccino.menu.presentation;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.menu.domain.GetCurrentGroupUseCase;
import com.valvilix.cappuccino.menu.domain.LeaveGroupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaristasViewModelFactory_Factory implements Factory<BaristasViewModelFactory> {
  private final Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider;

  private final Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public BaristasViewModelFactory_Factory(
      Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
      Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.getCurrentGroupUseCaseProvider = getCurrentGroupUseCaseProvider;
    this.leaveGroupUseCaseProvider = leaveGroupUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Each call resolves all three providers and constructs a new BaristasViewModelFactory; nothing
   * is cached here.
   */
  @Override
  public BaristasViewModelFactory get() {
    return newInstance(getCurrentGroupUseCaseProvider.get(), leaveGroupUseCaseProvider.get(), userManagerProvider.get());
  }

  public static BaristasViewModelFactory_Factory create(
      Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
      Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new BaristasViewModelFactory_Factory(getCurrentGroupUseCaseProvider, leaveGroupUseCaseProvider, userManagerProvider);
  }

  /**
   * The argument order must match the constructor: current-group use case, leave-group use case,
   * then user manager.
   */
  public static BaristasViewModelFactory newInstance(GetCurrentGroupUseCase getCurrentGroupUseCase,
      LeaveGroupUseCase leaveGroupUseCase, UserManager userManager) {
    return new BaristasViewModelFactory(getCurrentGroupUseCase, leaveGroupUseCase, userManager);
  }
}
