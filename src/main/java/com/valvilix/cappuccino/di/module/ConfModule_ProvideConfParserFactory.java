/*
 * Answers requests for ConfigurationParser<ConfigurationData> by handing a
 * CappuccinoConfigurationParser from its provider to ConfModule.provideConfParser, and returns
 * whatever that method gives back. get() takes a new value from the provider on every call and
 * caches nothing, so whether the parser is shared depends on how CappuccinoConfigurationParser is
 * bound.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.data.ConfigurationParser;
import com.valvilix.cappuccino.configuration.parser.CappuccinoConfigurationParser;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the network configuration parser.
 */
public final class ConfModule_ProvideConfParserFactory implements Factory<ConfigurationParser<ConfigurationData>> {
  private final ConfModule module;

  private final Provider<CappuccinoConfigurationParser> confParserProvider;

  public ConfModule_ProvideConfParserFactory(ConfModule module, Provider<CappuccinoConfigurationParser> confParserProvider) {
    this.module = module;
    this.confParserProvider = confParserProvider;
  }

  @Override
  public ConfigurationParser<ConfigurationData> get() {
    return provideConfParser(module, confParserProvider.get());
  }

  public static ConfModule_ProvideConfParserFactory create(ConfModule module, Provider<CappuccinoConfigurationParser> confParserProvider) {
    return new ConfModule_ProvideConfParserFactory(module, confParserProvider);
  }

  /**
   * A null result from the module method becomes a NullPointerException here, rather than reaching
   * the network data source factory that takes this parser.
   */
  public static ConfigurationParser<ConfigurationData> provideConfParser(ConfModule instance, CappuccinoConfigurationParser confParser) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfParser(confParser));
  }
}
