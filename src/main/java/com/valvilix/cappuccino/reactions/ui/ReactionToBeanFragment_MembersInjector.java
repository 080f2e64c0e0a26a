/*
 * Fills the viewModelFactory field of a ReactionToBeanFragment from a stored provider. The value
 * is fetched once per injectMembers call and written by the static injectViewModelFactory.
 * ReactionToBeanViewModelFactory is used without an import, so it lives in this same package.
 */
package com.valvilix.cappuccino.reactions.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only viewModelFactory. The field is written directly, so it must stay non-private and visible from this
 * package.
 */
public final class ReactionToBeanFragment_MembersInjector implements MembersInjector<ReactionToBeanFragment> {
  private final Provider<ReactionToBeanViewModelFactory> viewModelFactoryProvider;

  public ReactionToBeanFragment_MembersInjector(Provider<ReactionToBeanViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReactionToBeanFragment> create(Provider<ReactionToBeanViewModelFactory> viewModelFactoryProvider) {
    return new ReactionToBeanFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReactionToBeanFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ReactionToBeanFragment instance, ReactionToBeanViewModelFactory viewModelFactory) {
    // A null from the provider is stored as is, with no check.
    instance.viewModelFactory = viewModelFactory;
  }
}
