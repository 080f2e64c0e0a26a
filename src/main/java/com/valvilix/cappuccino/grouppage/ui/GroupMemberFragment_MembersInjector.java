/*
 * Sets the members view-model factory field on a GroupMemberFragment. injectMembers pulls one
 * GroupViewModelFactory from the stored provider and hands it to the static setter, which writes
 * the field directly.
 */
package com.valvilix.cappuccino.grouppage.ui;

import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupMemberFragment_MembersInjector implements MembersInjector<GroupMemberFragment> {
  private final Provider<GroupViewModelFactory> membersViewModelFactoryProvider;

  public GroupMemberFragment_MembersInjector(
      Provider<GroupViewModelFactory> membersViewModelFactoryProvider) {
    this.membersViewModelFactoryProvider = membersViewModelFactoryProvider;
  }

  public static MembersInjector<GroupMemberFragment> create(
      Provider<GroupViewModelFactory> membersViewModelFactoryProvider) {
    return new GroupMemberFragment_MembersInjector(membersViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GroupMemberFragment instance) {
    // Calls get() once per injection, so whether repeated injections see the same factory depends
    // on how the provider is scoped.
    injectMembersViewModelFactory(instance, membersViewModelFactoryProvider.get());
  }

  public static void injectMembersViewModelFactory(GroupMemberFragment instance,
      GroupViewModelFactory membersViewModelFactory) {
    instance.membersViewModelFactory = membersViewModelFactory;
  }
}
