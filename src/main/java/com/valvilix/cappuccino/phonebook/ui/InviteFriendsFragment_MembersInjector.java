/*
 * Assigns an InviteFriendsViewModelFactory to the matching field of an InviteFriendsFragment. The
 * Provider is held from construction, and each injectMembers call asks it for a value and writes
 * that value through the static setter.
 */
package com.valvilix.cappuccino.phonebook.ui;

import com.valvilix.cappuccino.phonebook.InviteFriendsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteFriendsFragment_MembersInjector implements MembersInjector<InviteFriendsFragment> {
  /**
   * The Provider is kept rather than resolved at once, so the factory is only fetched when a
   * fragment is injected.
   */
  private final Provider<InviteFriendsViewModelFactory> inviteFriendsViewModelFactoryProvider;

  public InviteFriendsFragment_MembersInjector(
      Provider<InviteFriendsViewModelFactory> inviteFriendsViewModelFactoryProvider) {
    this.inviteFriendsViewModelFactoryProvider = inviteFriendsViewModelFactoryProvider;
  }

  public static MembersInjector<InviteFriendsFragment> create(
      Provider<InviteFriendsViewModelFactory> inviteFriendsViewModelFactoryProvider) {
    return new InviteFriendsFragment_MembersInjector(inviteFriendsViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InviteFriendsFragment instance) {
    injectInviteFriendsViewModelFactory(instance, inviteFriendsViewModelFactoryProvider.get());
  }

  /**
   * There is no null check, and any value already in the field is overwritten.
   */
  public static void injectInviteFriendsViewModelFactory(InviteFriendsFragment instance,
      InviteFriendsViewModelFactory inviteFriendsViewModelFactory) {
    instance.inviteFriendsViewModelFactory = inviteFriendsViewModelFactory;
  }
}
