/*
 * Supplies GroupViewModel to Dagger from the same five dependencies that
 * GroupViewModelFactory_Factory uses: get-current-group, leave, kick and rename use cases plus a
 * UserManager. Providers are stored at construction; get resolves them all and newInstance passes
 * them to the GroupViewModel constructor in that order. Every get call yields a separate
 * GroupViewModel.
 */
package com.valvilix.cappuccino.grouppage.presentation;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.KickFromGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.LeaveGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.RenameGroupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupViewModel_Factory implements Factory<GroupViewModel> {
  /**
   * Each field is a provider rather than a resolved value, so dependency lookup is deferred until
   * get and repeated on every call.
   */
  private final Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider;

  private final Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider;

  private final Provider<KickFromGroupUseCase> kickFromGroupUseCaseProvider;

  private final Provider<RenameGroupUseCase> renameGroupUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public GroupViewModel_Factory(Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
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
  public GroupViewModel get() {
    // Providers are invoked in declaration order, current-group use case first and user manager
    // last. A new GroupViewModel is built from the results without any caching at this level.
    return newInstance(getCurrentGroupUseCaseProvider.get(), leaveGroupUseCaseProvider.get(), kickFromGroupUseCaseProvider.get(), renameGroupUseCaseProvider.get(), userManagerProvider.get());
  }

  /**
   * Only packages the providers into a new factory; nothing is resolved until get is called.
   */
  public static GroupViewModel_Factory create(
      Provider<GetCurrentGroupUseCase> getCurrentGroupUseCaseProvider,
      Provider<LeaveGroupUseCase> leaveGroupUseCaseProvider,
      Provider<KickFromGroupUseCase> kickFromGroupUseCaseProvider,
      Provider<RenameGroupUseCase> renameGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new GroupViewModel_Factory(getCurrentGroupUseCaseProvider, leaveGroupUseCaseProvider, kickFromGroupUseCaseProvider, renameGroupUseCaseProvider, userManagerProvider);
  }

  /**
   * Lets callers build a GroupViewModel from dependencies they already hold, bypassing the
   * providers. The parameter order must match the GroupViewModel constructor.
   */
  public static GroupViewModel newInstance(GetCurrentGroupUseCase getCurrentGroupUseCase,
      LeaveGroupUseCase leaveGroupUseCase, KickFromGroupUseCase kickFromGroupUseCase,
      RenameGroupUseCase renameGroupUseCase, UserManager userManager) {
    return new GroupViewModel(getCurrentGroupUseCase, leaveGroupUseCase, kickFromGroupUseCase, renameGroupUseCase, userManager);
  }
}
