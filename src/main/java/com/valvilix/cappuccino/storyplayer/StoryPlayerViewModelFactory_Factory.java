/*
 * Builds StoryPlayerViewModelFactory objects from four Dagger providers: timeline repository,
 * timeline service connection, timeline store and user manager. get() pulls one value from each
 * provider in constructor-argument order and passes them to newInstance, which calls the
 * constructor. create only wraps the providers. Nothing is cached here, so each get() yields a new
 * factory unless the surrounding graph scopes this binding.
 */
package com.valvilix.cappuccino.storyplayer;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository;
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryPlayerViewModelFactory_Factory implements Factory<StoryPlayerViewModelFactory> {
  private final Provider<BeanTimelineRepository> beanTimelineRepositoryProvider;

  private final Provider<BeanTimelineServiceConnection> beanTimelineServiceConnectionProvider;

  private final Provider<BeanTimelineStore> timelineStoreProvider;

  private final Provider<UserManager> userManagerProvider;

  public StoryPlayerViewModelFactory_Factory(
      Provider<BeanTimelineRepository> beanTimelineRepositoryProvider,
      Provider<BeanTimelineServiceConnection> beanTimelineServiceConnectionProvider,
      Provider<BeanTimelineStore> timelineStoreProvider, Provider<UserManager> userManagerProvider) {
    this.beanTimelineRepositoryProvider = beanTimelineRepositoryProvider;
    this.beanTimelineServiceConnectionProvider = beanTimelineServiceConnectionProvider;
    this.timelineStoreProvider = timelineStoreProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public StoryPlayerViewModelFactory get() {
    // Providers are read left to right; if one throws, the later ones are not queried and no
    // factory is built.
    return newInstance(beanTimelineRepositoryProvider.get(), beanTimelineServiceConnectionProvider.get(), timelineStoreProvider.get(), userManagerProvider.get());
  }

  public static StoryPlayerViewModelFactory_Factory create(
      Provider<BeanTimelineRepository> beanTimelineRepositoryProvider,
      Provider<BeanTimelineServiceConnection> beanTimelineServiceConnectionProvider,
      Provider<BeanTimelineStore> timelineStoreProvider, Provider<UserManager> userManagerProvider) {
    return new StoryPlayerViewModelFactory_Factory(beanTimelineRepositoryProvider, beanTimelineServiceConnectionProvider, timelineStoreProvider, userManagerProvider);
  }

  public static StoryPlayerViewModelFactory newInstance(
      BeanTimelineRepository beanTimelineRepository,
      BeanTimelineServiceConnection beanTimelineServiceConnection,
      BeanTimelineStore timelineStore, UserManager userManager) {
    // Lets callers who already hold the four values build the factory without going through
    // providers.
    return new StoryPlayerViewModelFactory(beanTimelineRepository, beanTimelineServiceConnection, timelineStore, userManager);
  }
}
