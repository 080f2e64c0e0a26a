/*
 * Fills MenuFragment's viewModelFactory field: injectMembers takes one BaristasViewModelFactory
 * from the provider and assigns it to the fragment through the static injectViewModelFactory.
 */
package com.valvilix.cappuccino.menu.ui;

import com.valvilix.cappuccino.menu.presentation.BaristasViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<BaristasViewModelFactory> viewModelFactoryProvider;

  public MenuFragment_MembersInjector(Provider<BaristasViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<BaristasViewModelFactory> viewModelFactoryProvider) {
    return new MenuFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must stay non-private and visible to this
   * package; injecting the same fragment twice overwrites the field with the provider's latest
   * value.
   */
  public static void injectViewModelFactory(MenuFragment instance,
      BaristasViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
