/*
 * Builds NexGroupPageViewModelFactory objects for Dagger from a BeanTimelineStore provider. get()
 * pulls a store from the provider and hands it to newInstance, so every call returns a new factory
 * wrapping whatever store the provider yields.
 */
package com.valvilix.cappuccino.next_group_page;

import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NexGroupPageViewModelFactory_Factory implements Factory<NexGroupPageViewModelFactory> {
  private final Provider<BeanTimelineStore> beanTimelineStoreProvider;

  public NexGroupPageViewModelFactory_Factory(Provider<BeanTimelineStore> beanTimelineStoreProvider) {
    this.beanTimelineStoreProvider = beanTimelineStoreProvider;
  }

  @Override
  public NexGroupPageViewModelFactory get() {
    return newInstance(beanTimelineStoreProvider.get());
  }

  public static NexGroupPageViewModelFactory_Factory create(
      Provider<BeanTimelineStore> beanTimelineStoreProvider) {
    return new NexGroupPageViewModelFactory_Factory(beanTimelineStoreProvider);
  }

  /**
   * Plain constructor call that needs no provider.
   */
  public static NexGroupPageViewModelFactory newInstance(BeanTimelineStore beanTimelineStore) {
    return new NexGroupPageViewModelFactory(beanTimelineStore);
  }
}
