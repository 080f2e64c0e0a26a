/*
 * Gives a ReactionListFragment its ReactionListBeanViewModelFactory. injectMembers fetches one
 * instance from the provider captured at construction and hands it to the static
 * injectReactionListBeanViewModelFactory, which assigns it. No other field of the fragment,
 * base-class fields included, is touched.
 */
package com.valvilix.cappuccino.reactions.ui;

import com.valvilix.cappuccino.reactions.ReactionListBeanViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only reactionListBeanViewModelFactory. The field is written directly, so it must stay non-private and visible from this
 * package.
 */
public final class ReactionListFragment_MembersInjector implements MembersInjector<ReactionListFragment> {
  private final Provider<ReactionListBeanViewModelFactory> reactionListBeanViewModelFactoryProvider;

  public ReactionListFragment_MembersInjector(Provider<ReactionListBeanViewModelFactory> reactionListBeanViewModelFactoryProvider) {
    this.reactionListBeanViewModelFactoryProvider = reactionListBeanViewModelFactoryProvider;
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static MembersInjector<ReactionListFragment> create(Provider<ReactionListBeanViewModelFactory> reactionListBeanViewModelFactoryProvider) {
    return new ReactionListFragment_MembersInjector(reactionListBeanViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReactionListFragment instance) {
    // One get() per call. Injecting the same fragment twice overwrites the field with whatever the
    // provider yields the second time.
    injectReactionListBeanViewModelFactory(instance, reactionListBeanViewModelFactoryProvider.get());
  }

  public static void injectReactionListBeanViewModelFactory(ReactionListFragment instance, ReactionListBeanViewModelFactory reactionListBeanViewModelFactory) {
    instance.reactionListBeanViewModelFactory = reactionListBeanViewModelFactory;
  }
}
