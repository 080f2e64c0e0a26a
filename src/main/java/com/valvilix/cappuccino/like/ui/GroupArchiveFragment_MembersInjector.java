/*
 * Sets the viewModelFactory field on an already-created GroupArchiveFragment for Dagger member
 * injection. injectMembers asks the provider for a factory and hands it to the static
 * injectViewModelFactory, which does the plain field assignment.
 */
package com.valvilix.cappuccino.like.ui;

import com.valvilix.cappuccino.like.presentation.GroupArchiveViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupArchiveFragment_MembersInjector implements MembersInjector<GroupArchiveFragment> {
  private final Provider<GroupArchiveViewModelFactory> viewModelFactoryProvider;

  public GroupArchiveFragment_MembersInjector(
      Provider<GroupArchiveViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GroupArchiveFragment> create(
      Provider<GroupArchiveViewModelFactory> viewModelFactoryProvider) {
    return new GroupArchiveFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GroupArchiveFragment instance) {
    // The provider is queried on every injectMembers call, so injecting the same fragment twice
    // replaces its factory with whatever the provider returns the second time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(GroupArchiveFragment instance,
      GroupArchiveViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
