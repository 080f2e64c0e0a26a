/*
 * Fills the viewModelFactory field of an AvatarFragment that already exists, taking an
 * AvatarViewModelFactory from the held provider each time injectMembers runs.
 */
package com.valvilix.cappuccino.avatar.ui;

import com.valvilix.cappuccino.avatar.presentation.AvatarViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarFragment_MembersInjector implements MembersInjector<AvatarFragment> {
  private final Provider<AvatarViewModelFactory> viewModelFactoryProvider;

  public AvatarFragment_MembersInjector(Provider<AvatarViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AvatarFragment> create(
      Provider<AvatarViewModelFactory> viewModelFactoryProvider) {
    return new AvatarFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AvatarFragment instance) {
    // The provider is asked on every call, so whether several fragments share one factory depends
    // on how that provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AvatarFragment instance,
      AvatarViewModelFactory viewModelFactory) {
    // Writes the field directly, so it must be visible from this package, and a null argument is
    // stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }
}
