/*
 * Supplies GroupTimelineViewModelFactory instances for the group timeline. get() resolves a bean
 * timeline repository, a UserManager, a CappuccinoRepository and a BeanTimelineStore from its
 * providers and passes them to newInstance, which calls the constructor. create wraps four
 * providers into this factory, and newInstance lets callers build the view-model factory from
 * values they already hold.
 */
package com.valvilix.cappuccino.grouptimeline;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GroupTimelineViewModelFactory from four providers. No instance is kept here, so any
 * sharing across callers depends on how the providers themselves are scoped.
 */
public final class GroupTimelineViewModelFactory_Factory implements Factory<GroupTimelineViewModelFactory> {
  private final Provider<BeanTimelineRepository> beanTimelineRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<BeanTimelineStore> beanTimelineStoreProvider;

  public GroupTimelineViewModelFactory_Factory(
      Provider<BeanTimelineRepository> beanTimelineRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<BeanTimelineStore> beanTimelineStoreProvider) {
    this.beanTimelineRepositoryProvider = beanTimelineRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.beanTimelineStoreProvider = beanTimelineStoreProvider;
  }

  @Override
  public GroupTimelineViewModelFactory get() {
    // The four providers are resolved left to right in argument order each time get() runs; if any
    // of them throws, the constructor is never reached.
    return newInstance(beanTimelineRepositoryProvider.get(), userManagerProvider.get(), cappuccinoRepositoryProvider.get(), beanTimelineStoreProvider.get());
  }

  public static GroupTimelineViewModelFactory_Factory create(
      Provider<BeanTimelineRepository> beanTimelineRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<BeanTimelineStore> beanTimelineStoreProvider) {
    return new GroupTimelineViewModelFactory_Factory(beanTimelineRepositoryProvider, userManagerProvider, cappuccinoRepositoryProvider, beanTimelineStoreProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order, so get() and callers
   * holding ready values build the object the same way.
   */
  public static GroupTimelineViewModelFactory newInstance(
      BeanTimelineRepository beanTimelineRepository, UserManager userManager,
      CappuccinoRepository cappuccinoRepository, BeanTimelineStore beanTimelineStore) {
    return new GroupTimelineViewModelFactory(beanTimelineRepository, userManager, cappuccinoRepository, beanTimelineStore);
  }
}
