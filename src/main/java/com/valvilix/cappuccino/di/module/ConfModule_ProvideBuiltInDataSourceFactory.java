/*
 * Supplies the built-in ConfDataSource for ConfigurationData by calling
 * ConfModule.provideBuiltInDataSource, which needs no other bindings, and rejects a null result.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.data.ConfDataSource;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfModule_ProvideBuiltInDataSourceFactory
    implements Factory<ConfDataSource<ConfigurationData>> {
  private final ConfModule module;

  public ConfModule_ProvideBuiltInDataSourceFactory(ConfModule module) {
    this.module = module;
  }

  @Override
  public ConfDataSource<ConfigurationData> get() {
    // No providers are consulted here; the module instance is the only input, and every call
    // invokes it again.
    return provideBuiltInDataSource(module);
  }

  public static ConfModule_ProvideBuiltInDataSourceFactory create(ConfModule module) {
    return new ConfModule_ProvideBuiltInDataSourceFactory(module);
  }

  public static ConfDataSource<ConfigurationData> provideBuiltInDataSource(ConfModule instance) {
    // A NullPointerException is thrown if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBuiltInDataSource());
  }
}
