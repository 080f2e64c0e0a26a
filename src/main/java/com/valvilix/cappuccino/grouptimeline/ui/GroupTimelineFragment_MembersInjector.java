/*
 * Injects a GroupTimelineFragment by setting its one view-model factory field. injectMembers pulls
 * a GroupTimelineViewModelFactory from the provider given at construction and passes it to the
 * static setter, which assigns the field.
 */
package com.valvilix.cappuccino.grouptimeline.ui;

import com.valvilix.cappuccino.grouptimeline.GroupTimelineViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupTimelineFragment_MembersInjector implements MembersInjector<GroupTimelineFragment> {
  private final Provider<GroupTimelineViewModelFactory> groupTimelineViewModelFactoryProvider;

  public GroupTimelineFragment_MembersInjector(
      Provider<GroupTimelineViewModelFactory> groupTimelineViewModelFactoryProvider) {
    this.groupTimelineViewModelFactoryProvider = groupTimelineViewModelFactoryProvider;
  }

  public static MembersInjector<GroupTimelineFragment> create(
      Provider<GroupTimelineViewModelFactory> groupTimelineViewModelFactoryProvider) {
    return new GroupTimelineFragment_MembersInjector(groupTimelineViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GroupTimelineFragment instance) {
    // A fresh get() runs on each injection, so a recreated fragment receives whatever instance the
    // provider's scope yields, shared or new.
    injectGroupTimelineViewModelFactory(instance, groupTimelineViewModelFactoryProvider.get());
  }

  public static void injectGroupTimelineViewModelFactory(GroupTimelineFragment instance,
      GroupTimelineViewModelFactory groupTimelineViewModelFactory) {
    instance.groupTimelineViewModelFactory = groupTimelineViewModelFactory;
  }
}
