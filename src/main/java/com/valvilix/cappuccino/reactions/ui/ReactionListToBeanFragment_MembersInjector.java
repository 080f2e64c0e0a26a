/*
 * Injects the one field of a ReactionListToBeanFragment. The factory type is the same as in
 * ReactionListFragment's injector, but the provider is its own. injectMembers resolves the
 * provider and passes the result to the public static setter. Other code can call that setter to
 * set the field without a provider.
 */
package com.valvilix.cappuccino.reactions.ui;

import com.valvilix.cappuccino.reactions.ReactionListBeanViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only reactionListBeanViewModelFactory. The field is written directly, so it must stay non-private and visible from this
 * package.
 */
public final class ReactionListToBeanFragment_MembersInjector implements MembersInjector<ReactionListToBeanFragment> {
  /**
   * Held unresolved until injectMembers runs.
   */
  private final Provider<ReactionListBeanViewModelFactory> reactionListBeanViewModelFactoryProvider;

  public ReactionListToBeanFragment_MembersInjector(Provider<ReactionListBeanViewModelFactory> reactionListBeanViewModelFactoryProvider) {
    this.reactionListBeanViewModelFactoryProvider = reactionListBeanViewModelFactoryProvider;
  }

  public static MembersInjector<ReactionListToBeanFragment> create(Provider<ReactionListBeanViewModelFactory> reactionListBeanViewModelFactoryProvider) {
    return new ReactionListToBeanFragment_MembersInjector(reactionListBeanViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReactionListToBeanFragment instance) {
    // The provider is resolved afresh on every call, so repeated injection replaces the earlier
    // value.
    injectReactionListBeanViewModelFactory(instance, reactionListBeanViewModelFactoryProvider.get());
  }

  public static void injectReactionListBeanViewModelFactory(ReactionListToBeanFragment instance, ReactionListBeanViewModelFactory reactionListBeanViewModelFactory) {
    instance.reactionListBeanViewModelFactory = reactionListBeanViewModelFactory;
  }
}
