/*
 * Fills the viewModelFactory field of a PlayerFragment with the value its provider returns at
 * injection time. create builds the injector, and injectMembers hands the provider's value to the
 * static setter.
 */
package com.valvilix.cappuccino.timeline.ui;

import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only viewModelFactory. The field is written directly, so it must stay non-private and visible from this
 * package.
 */
public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<PlayerViewModelFactory> viewModelFactoryProvider;

  public PlayerFragment_MembersInjector(Provider<PlayerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PlayerFragment> create(Provider<PlayerViewModelFactory> viewModelFactoryProvider) {
    return new PlayerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Callable without an injector instance; each call overwrites the field, so injecting twice
   * keeps the later value.
   */
  public static void injectViewModelFactory(PlayerFragment instance, PlayerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
