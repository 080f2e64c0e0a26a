/*
 * Builds ConfNetworkDataSource instances for the dependency-injection graph, generic over the
 * configuration model type. get takes a ConfService and a matching ConfigurationParser from the
 * two stored providers and passes them to newInstance, which calls the constructor directly.
 * create only wraps the providers. One ConfModel type parameter binds both the parser and the
 * returned source, so the parser's model type matches the source's.
 */
package com.valvilix.cappuccino.configuration.data.source.network;

import com.valvilix.cappuccino.configuration.data.ConfigurationParser;
import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfNetworkDataSource_Factory<ConfModel extends AbstractConfiguration> implements Factory<ConfNetworkDataSource<ConfModel>> {
  private final Provider<ConfService> confServiceProvider;

  private final Provider<ConfigurationParser<ConfModel>> configurationParserProvider;

  public ConfNetworkDataSource_Factory(Provider<ConfService> confServiceProvider,
      Provider<ConfigurationParser<ConfModel>> configurationParserProvider) {
    this.confServiceProvider = confServiceProvider;
    this.configurationParserProvider = configurationParserProvider;
  }

  @Override
  public ConfNetworkDataSource<ConfModel> get() {
    // Both providers are asked again on every call, so each call builds a new data source. Whether
    // the service and parser inside it are shared depends on how those providers are scoped.
    return newInstance(confServiceProvider.get(), configurationParserProvider.get());
  }

  public static <ConfModel extends AbstractConfiguration> ConfNetworkDataSource_Factory<ConfModel> create(
      Provider<ConfService> confServiceProvider,
      Provider<ConfigurationParser<ConfModel>> configurationParserProvider) {
    return new ConfNetworkDataSource_Factory<>(confServiceProvider, configurationParserProvider);
  }

  /**
   * Code that already holds the service and parser can call this without any providers.
   */
  public static <ConfModel extends AbstractConfiguration> ConfNetworkDataSource<ConfModel> newInstance(
      ConfService confService, ConfigurationParser<ConfModel> configurationParser) {
    return new ConfNetworkDataSource<>(confService, configurationParser);
  }
}
