package com.valvilix.cappuccino.timeline.player.media;

import dagger.internal.Factory;

public final class BeanTimelineStore_Factory implements Factory<BeanTimelineStore> {
  @Override
  public BeanTimelineStore get() {
    // Every call builds a new store; the component wraps this factory in DoubleCheck to keep one.
    return newInstance();
  }

  public static BeanTimelineStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BeanTimelineStore newInstance() {
    return new BeanTimelineStore();
  }

  private static final class InstanceHolder {
    private static final BeanTimelineStore_Factory INSTANCE = new BeanTimelineStore_Factory();
  }
}
