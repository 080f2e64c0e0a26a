/*
 * Assembles the network ConfDataSource<ConfigurationData> from two inputs: the ConfService from
 * confServiceProvider and the parser from configurationParserProvider. They are handed in that
 * order to ConfModule.provideNetworkConfDataSource. Both providers are read inside get(), so the
 * OkHttp-backed service and the parser are resolved only when a data source is requested.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.data.ConfDataSource;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.data.ConfigurationParser;
import com.valvilix.cappuccino.configuration.data.source.network.ConfService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the network data source of the configuration.
 */
public final class ConfModule_ProvideNetworkConfDataSourceFactory implements Factory<ConfDataSource<ConfigurationData>> {
  private final ConfModule module;

  private final Provider<ConfService> confServiceProvider;

  private final Provider<ConfigurationParser<ConfigurationData>> configurationParserProvider;

  public ConfModule_ProvideNetworkConfDataSourceFactory(ConfModule module, Provider<ConfService> confServiceProvider, Provider<ConfigurationParser<ConfigurationData>> configurationParserProvider) {
    this.module = module;
    this.confServiceProvider = confServiceProvider;
    this.configurationParserProvider = configurationParserProvider;
  }

  @Override
  public ConfDataSource<ConfigurationData> get() {
    // The service is fetched before the parser; if either provider throws, the module method is
    // never reached.
    return provideNetworkConfDataSource(module, confServiceProvider.get(), configurationParserProvider.get());
  }

  public static ConfModule_ProvideNetworkConfDataSourceFactory create(ConfModule module, Provider<ConfService> confServiceProvider, Provider<ConfigurationParser<ConfigurationData>> configurationParserProvider) {
    return new ConfModule_ProvideNetworkConfDataSourceFactory(module, confServiceProvider, configurationParserProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here.
   */
  public static ConfDataSource<ConfigurationData> provideNetworkConfDataSource(ConfModule instance, ConfService confService, ConfigurationParser<ConfigurationData> configurationParser) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConfDataSource(confService, configurationParser));
  }
}
