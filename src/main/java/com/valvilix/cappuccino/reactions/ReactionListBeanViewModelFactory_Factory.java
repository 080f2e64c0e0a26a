/*
 * Supplies ReactionListBeanViewModelFactory instances built from a ReactionRepository, a
 * UserManager and a BeanTimelineStore. create holds the three providers until get() is called, and
 * get() resolves them in that fixed order and hands them to newInstance. newInstance is the only
 * place the constructor is invoked, so any change to the constructor's parameters must be mirrored
 * there, in get() and in create.
 */
package com.valvilix.cappuccino.reactions;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.reactions.data.ReactionRepository;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactionListBeanViewModelFactory_Factory implements Factory<ReactionListBeanViewModelFactory> {
  private final Provider<ReactionRepository> reactionRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Like the other two, the store arrives through a provider, so if its binding is scoped, every
   * view-model factory built here shares that one store.
   */
  private final Provider<BeanTimelineStore> beanTimelineStoreProvider;

  public ReactionListBeanViewModelFactory_Factory(
      Provider<ReactionRepository> reactionRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<BeanTimelineStore> beanTimelineStoreProvider) {
    this.reactionRepositoryProvider = reactionRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.beanTimelineStoreProvider = beanTimelineStoreProvider;
  }

  @Override
  public ReactionListBeanViewModelFactory get() {
    // Each call builds a new view-model factory, and no result is cached.
    return newInstance(reactionRepositoryProvider.get(), userManagerProvider.get(), beanTimelineStoreProvider.get());
  }

  public static ReactionListBeanViewModelFactory_Factory create(
      Provider<ReactionRepository> reactionRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<BeanTimelineStore> beanTimelineStoreProvider) {
    return new ReactionListBeanViewModelFactory_Factory(reactionRepositoryProvider, userManagerProvider, beanTimelineStoreProvider);
  }

  public static ReactionListBeanViewModelFactory newInstance(ReactionRepository reactionRepository,
      UserManager userManager, BeanTimelineStore beanTimelineStore) {
    return new ReactionListBeanViewModelFactory(reactionRepository, userManager, beanTimelineStore);
  }
}
