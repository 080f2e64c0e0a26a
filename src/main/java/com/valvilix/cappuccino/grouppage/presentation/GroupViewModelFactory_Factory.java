/*
 * Assembles GroupViewModelFactory for Dagger from four group use cases and a UserManager. The
 * constructor keeps one provider per dependency. get resolves all five and forwards them to
 * newInstance, which calls the GroupViewModelFactory constructor in a fixed order: current group,
 * leave, kick, rename, then user manager. create wraps the five providers in a new factory object.
 */
package com.valvilix.cappuccino.grouppage.presentation;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.KickFromGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.LeaveGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.RenameGroupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupViewModelFactory_Factory implements Factory<GroupViewModelFactory> {
  /**
   * Providers are kept instead of values, so each get call obtains its dependencies anew, subject
   * to each provider's own scoping.
   */
  private final Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider;

  private final Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider;

  private final Provider<KickFromGroupUseCase> kickFromGroupUseCaseProvider;

  private final Provider<RenameGroupUseCase> renameGroupUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public GroupViewModelFactory_Factory(
      Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
      Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider,
      Provider<KickFromGroupUseCase> kickFromGroupUseCaseProvider,
      Provider<RenameGroupUseCase> renameGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.getCurrentGroupUseCaseProvider = getCurrentGroupUseCaseProvider;
    this.leaveGroupUseCaseProvider = leaveGroupUseCaseProvider;
    this.kickFromGroupUseCaseProvider = kickFromGroupUseCaseProvider;
    this.renameGroupUseCaseProvider = renameGroupUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public GroupViewModelFactory get() {
    // Calls the five providers left to right in parameter order, then returns a new
    // GroupViewModelFactory. If any provider throws, construction never happens and the exception
    // propagates.
    return newInstance(getCurrentGroupUseCaseProvider.get(), leaveGroupUseCaseProvider.get(), kickFromGroupUseCaseProvider.get(), renameGroupUseCaseProvider.get(), userManagerProvider.get());
  }

  /**
   * Static entry point that only stores the providers; no dependency is resolved until get runs.
   */
  public static GroupViewModelFactory_Factory create(
      Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
      Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider,
      Provider<KickFromGroupUseCase> kickFromGroupUseCaseProvider,
      Provider<RenameGroupUseCase> renameGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new GroupViewModelFactory_Factory(getCurrentGroupUseCaseProvider, leaveGroupUseCaseProvider, kickFromGroupUseCaseProvider, renameGroupUseCaseProvider, userManagerProvider);
  }

  /**
   * Mirrors the GroupViewModelFactory constructor exactly. Adding or reordering a constructor
   * parameter requires matching changes here, in get, in create and in the fields.
   */
  public static GroupViewModelFactory newInstance(GetCurrentGroupUseCase getCurrentGroupUseCase,
      LeaveGroupUseCase leaveGroupUseCase, KickFromGroupUseCase kickFromGroupUseCase,
      RenameGroupUseCase renameGroupUseCase, UserManager userManager) {
    return new GroupViewModelFactory(getCurrentGroupUseCase, leaveGroupUseCase, kickFromGroupUseCase, renameGroupUseCase, userManager);
  }
}
