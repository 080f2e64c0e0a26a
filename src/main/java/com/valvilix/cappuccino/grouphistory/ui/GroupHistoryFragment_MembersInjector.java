/*
 * Fills the injectable field of a GroupHistoryFragment. The injector holds a provider;
 * injectMembers asks it for a GroupHistoryViewModelFactory and writes the result directly into the
 * fragment's groupHistoryViewModelFactory field.
 */
package com.valvilix.cappuccino.grouphistory.ui;

import com.valvilix.cappuccino.grouphistory.GroupHistoryViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupHistoryFragment_MembersInjector implements MembersInjector<GroupHistoryFragment> {
  private final Provider<GroupHistoryViewModelFactory> groupHistoryViewModelFactoryProvider;

  public GroupHistoryFragment_MembersInjector(
      Provider<GroupHistoryViewModelFactory> groupHistoryViewModelFactoryProvider) {
    this.groupHistoryViewModelFactoryProvider = groupHistoryViewModelFactoryProvider;
  }

  public static MembersInjector<GroupHistoryFragment> create(
      Provider<GroupHistoryViewModelFactory> groupHistoryViewModelFactoryProvider) {
    return new GroupHistoryFragment_MembersInjector(groupHistoryViewModelFactoryProvider);
  }

  /**
   * The provider is queried once per injection, so whether two fragments share a factory depends
   * only on how that provider is scoped.
   */
  @Override
  public void injectMembers(GroupHistoryFragment instance) {
    injectGroupHistoryViewModelFactory(instance, groupHistoryViewModelFactoryProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance. It writes the field directly, so
   * the field must stay non-private and visible from this package.
   */
  public static void injectGroupHistoryViewModelFactory(GroupHistoryFragment instance,
      GroupHistoryViewModelFactory groupHistoryViewModelFactory) {
    instance.groupHistoryViewModelFactory = groupHistoryViewModelFactory;
  }
}
