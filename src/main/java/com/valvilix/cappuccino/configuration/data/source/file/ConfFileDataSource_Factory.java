/*
 * Creates a ConfFileDataSource for a configuration model type by pairing a ConfFileProvider with a
 * ConfigurationParser of that same type. get draws both from providers and passes them to
 * newInstance, which calls the constructor.
 */
package com.valvilix.cappuccino.configuration.data.source.file;

import com.valvilix.cappuccino.configuration.data.ConfigurationParser;
import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfFileDataSource_Factory<ConfModel extends AbstractConfiguration> implements Factory<ConfFileDataSource<ConfModel>> {
    /**
     * Supplies the ConfFileProvider that newInstance passes as the data source's first argument.
     */
    private final Provider<ConfFileProvider> providerProvider;

    /**
     * Typed by ConfModel, so the parser and the data source it feeds always work on the same model
     * type.
     */
    private final Provider<ConfigurationParser<ConfModel>> configurationParserProvider;

    public ConfFileDataSource_Factory(Provider<ConfFileProvider> providerProvider,
                                      Provider<ConfigurationParser<ConfModel>> configurationParserProvider) {
        this.providerProvider = providerProvider;
        this.configurationParserProvider = configurationParserProvider;
    }

    @Override
    public ConfFileDataSource<ConfModel> get() {
        // Both dependencies are requested anew on each call, the file provider first and then the
        // parser, and no result is reused between calls.
        return newInstance(providerProvider.get(), configurationParserProvider.get());
    }

    public static <ConfModel extends AbstractConfiguration> ConfFileDataSource_Factory<ConfModel> create(
            Provider<ConfFileProvider> providerProvider,
            Provider<ConfigurationParser<ConfModel>> configurationParserProvider) {
        return new ConfFileDataSource_Factory<>(providerProvider, configurationParserProvider);
    }

    public static <ConfModel extends AbstractConfiguration> ConfFileDataSource<ConfModel> newInstance(
            ConfFileProvider provider, ConfigurationParser<ConfModel> configurationParser) {
        return new ConfFileDataSource<>(provider, configurationParser);
    }
}
