/*
 * Creates NetworkBuilder objects with no dependencies. Each get returns a new builder.
 */
package com.valvilix.cappuccino.core.data.network;

import dagger.internal.Factory;

public final class NetworkBuilder_Factory implements Factory<NetworkBuilder> {
  @Override
  public NetworkBuilder get() {
    return newInstance();
  }

  /**
   * Always returns the single stateless factory held by InstanceHolder.
   */
  public static NetworkBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkBuilder newInstance() {
    return new NetworkBuilder();
  }

  private static final class InstanceHolder {
    private static final NetworkBuilder_Factory INSTANCE = new NetworkBuilder_Factory();
  }
}
