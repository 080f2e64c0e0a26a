/*
 * Assembles a ConfDataRepository for a configuration model type. Its inputs are three
 * ConfDataSource values of that same type (network, file and built-in), a ConfPreferences store,
 * an UpdateChecker and a ConfigurationOptions value. The constructor only stores the six
 * providers. get resolves them in declaration order and forwards the results to newInstance, which
 * calls the repository constructor with the same positional order. create is the static entry
 * point that builds this factory from the providers.
 */
package com.valvilix.cappuccino.configuration.data;

import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration;
import com.valvilix.cappuccino.configuration.domain.ConfPreferences;
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions;
import com.valvilix.cappuccino.utils.UpdateChecker;

import dagger.internal.Factory;

public final class ConfDataRepository_Factory<ConfModel extends AbstractConfiguration> implements Factory<ConfDataRepository<ConfModel>> {
    /**
     * All three data source providers share the type Provider<ConfDataSource<ConfModel>>, so only
     * their position tells them apart. Swapping two of them in create or in the constructor still
     * compiles, but it hands the repository the wrong source.
     */
    private final javax.inject.Provider<ConfDataSource<ConfModel>> networkConfDataSourceProvider;

    private final javax.inject.Provider<ConfDataSource<ConfModel>> fileDataSourceProvider;

    private final javax.inject.Provider<ConfDataSource<ConfModel>> builtInDataSourceProvider;

    private final javax.inject.Provider<ConfPreferences> confPreferencesProvider;

    private final javax.inject.Provider<UpdateChecker> updateCheckerProvider;

    /**
     * Supplies the ConfigurationOptions value that reaches the repository as its last constructor
     * argument, named current.
     */
    private final javax.inject.Provider<ConfigurationOptions> currentProvider;

    public ConfDataRepository_Factory(
            javax.inject.Provider<ConfDataSource<ConfModel>> networkConfDataSourceProvider,
            javax.inject.Provider<ConfDataSource<ConfModel>> fileDataSourceProvider,
            javax.inject.Provider<ConfDataSource<ConfModel>> builtInDataSourceProvider,
            javax.inject.Provider<ConfPreferences> confPreferencesProvider,
            javax.inject.Provider<UpdateChecker> updateCheckerProvider,
            javax.inject.Provider<ConfigurationOptions> currentProvider
    ) {
        this.networkConfDataSourceProvider = networkConfDataSourceProvider;
        this.fileDataSourceProvider = fileDataSourceProvider;
        this.builtInDataSourceProvider = builtInDataSourceProvider;
        this.confPreferencesProvider = confPreferencesProvider;
        this.updateCheckerProvider = updateCheckerProvider;
        this.currentProvider = currentProvider;
    }

    @Override
    public ConfDataRepository<ConfModel> get() {
        // Values are fetched left to right to match the parameter order of newInstance, and every
        // call resolves all six providers again.
        return newInstance(
                networkConfDataSourceProvider.get(),
                fileDataSourceProvider.get(),
                builtInDataSourceProvider.get(),
                confPreferencesProvider.get(),
                updateCheckerProvider.get(),
                currentProvider.get()
        );
    }

    public static <ConfModel extends AbstractConfiguration> ConfDataRepository_Factory<ConfModel> create(
            javax.inject.Provider<ConfDataSource<ConfModel>> networkConfDataSourceProvider,
            javax.inject.Provider<ConfDataSource<ConfModel>> fileDataSourceProvider,
            javax.inject.Provider<ConfDataSource<ConfModel>> builtInDataSourceProvider,
            javax.inject.Provider<ConfPreferences> confPreferencesProvider,
            javax.inject.Provider<UpdateChecker> updateCheckerProvider,
            javax.inject.Provider<ConfigurationOptions> currentProvider
    ) {
        return new ConfDataRepository_Factory<>(
                networkConfDataSourceProvider,
                fileDataSourceProvider,
                builtInDataSourceProvider,
                confPreferencesProvider,
                updateCheckerProvider,
                currentProvider
        );
    }

    public static <ConfModel extends AbstractConfiguration> ConfDataRepository<ConfModel> newInstance(
            ConfDataSource<ConfModel> networkConfDataSource,
            ConfDataSource<ConfModel> fileDataSource,
            ConfDataSource<ConfModel> builtInDataSource,
            ConfPreferences confPreferences,
            UpdateChecker updateChecker,
            ConfigurationOptions current
    ) {
        // The diamond infers ConfModel from the declared return type, so every source passed in
        // and the returned repository share one model type.
        return new ConfDataRepository<>(
                networkConfDataSource,
                fileDataSource,
                builtInDataSource,
                confPreferences,
                updateChecker,
                current
        );
    }
}
