/*
 * Fills the three injected fields of a CappuccinoFragment: a PlayerViewModelFactory, a
 * GroupViewModelFactory and a UserManager. The constructor and create keep one Provider per field,
 * and injectMembers pulls a value from each provider and hands it to the matching static setter.
 * Each setter writes the fragment's field directly, so those fields must be reachable from this
 * package rather than private, and a single setter can be called alone to set just one field.
 */
package com.valvilix.cappuccino.cappuccino.ui;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory;
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CappuccinoFragment_MembersInjector
    implements MembersInjector<CappuccinoFragment> {
  private final Provider<PlayerViewModelFactory> viewModelFactoryProvider;

  private final Provider<GroupViewModelFactory> membersViewModelFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public CappuccinoFragment_MembersInjector(
      Provider<PlayerViewModelFactory> viewModelFactoryProvider,
      Provider<GroupViewModelFactory> membersViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.membersViewModelFactoryProvider = membersViewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<CappuccinoFragment> create(
      Provider<PlayerViewModelFactory> viewModelFactoryProvider,
      Provider<GroupViewModelFactory> membersViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new CappuccinoFragment_MembersInjector(
        viewModelFactoryProvider, membersViewModelFactoryProvider, userManagerProvider);
  }

  /**
   * Fields are set in a fixed order: player factory, group factory, then user manager. Each
   * provider is asked for its value only at this point, so if one get() throws, the fields after
   * it stay unset.
   */
  @Override
  public void injectMembers(CappuccinoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMembersViewModelFactory(instance, membersViewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null passed here leaves the fragment's field null.
   */
  public static void injectViewModelFactory(
      CappuccinoFragment instance, PlayerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMembersViewModelFactory(
      CappuccinoFragment instance, GroupViewModelFactory membersViewModelFactory) {
    instance.membersViewModelFactory = membersViewModelFactory;
  }

  public static void injectUserManager(CappuccinoFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
