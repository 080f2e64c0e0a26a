/*
 * Supplies the NetworkBuilder by calling NetworkModule.provideNetwork, which takes no arguments,
 * so this factory holds only the module. Each get() calls the module again, and the static
 * provideNetwork throws NullPointerException when the module returns null.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the NetworkBuilder.
 */
public final class NetworkModule_ProvideNetworkFactory implements Factory<NetworkBuilder> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetworkFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkBuilder get() {
    return provideNetwork(module);
  }

  public static NetworkModule_ProvideNetworkFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkFactory(module);
  }

  public static NetworkBuilder provideNetwork(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetwork());
  }
}
