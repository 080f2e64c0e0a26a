/*
 * Supplies a ConfDataSource<ConfigurationData> by handing a ConfFileProvider, taken from
 * confFileProviderProvider, to ConfModule.provideFileConfDataSource. It returns the same type as
 * the network data source factory, and this class does nothing to tell the two apart.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.data.ConfDataSource;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the file data source of the configuration.
 */
public final class ConfModule_ProvideFileConfDataSourceFactory implements Factory<ConfDataSource<ConfigurationData>> {
  private final ConfModule module;

  private final Provider<ConfFileProvider> confFileProviderProvider;

  public ConfModule_ProvideFileConfDataSourceFactory(ConfModule module, Provider<ConfFileProvider> confFileProviderProvider) {
    this.module = module;
    this.confFileProviderProvider = confFileProviderProvider;
  }

  /**
   * The file provider is resolved on each call, before the module method runs.
   */
  @Override
  public ConfDataSource<ConfigurationData> get() {
    return provideFileConfDataSource(module, confFileProviderProvider.get());
  }

  public static ConfModule_ProvideFileConfDataSourceFactory create(ConfModule module, Provider<ConfFileProvider> confFileProviderProvider) {
    return new ConfModule_ProvideFileConfDataSourceFactory(module, confFileProviderProvider);
  }

  /**
   * A null from the module becomes a NullPointerException.
   */
  public static ConfDataSource<ConfigurationData> provideFileConfDataSource(ConfModule instance, ConfFileProvider confFileProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileConfDataSource(confFileProvider));
  }
}
