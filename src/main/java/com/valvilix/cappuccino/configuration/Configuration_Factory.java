/*
 * Produces Configuration objects, each wrapping a ConfManager already bound to ConfigurationData,
 * with the manager taken from a provider on every get.
 */
package com.valvilix.cappuccino.configuration;

import com.valvilix.cappuccino.configuration.data.ConfigurationData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Configuration_Factory implements Factory<Configuration> {
  private final Provider<ConfManager<ConfigurationData>> confManagerProvider;

  public Configuration_Factory(Provider<ConfManager<ConfigurationData>> confManagerProvider) {
    this.confManagerProvider = confManagerProvider;
  }

  @Override
  public Configuration get() {
    // A new Configuration is built on each call, but several of them may share one ConfManager if
    // its provider returns the same instance.
    return newInstance(confManagerProvider.get());
  }

  public static Configuration_Factory create(
      Provider<ConfManager<ConfigurationData>> confManagerProvider) {
    return new Configuration_Factory(confManagerProvider);
  }

  public static Configuration newInstance(ConfManager<ConfigurationData> confManager) {
    return new Configuration(confManager);
  }
}
