/*
 * Creates ConfPreferencesImpl instances from an Android SharedPreferences object and a String
 * named defaultPreferences, both taken from providers each time get runs. newInstance passes the
 * two values straight to the constructor.
 */
package com.valvilix.cappuccino.configuration.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class ConfPreferencesImpl_Factory implements Factory<ConfPreferencesImpl> {
    private final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

    private final javax.inject.Provider<String> defaultPreferencesProvider;

    public ConfPreferencesImpl_Factory(
            javax.inject.Provider<SharedPreferences> sharedPreferencesProvider,
            javax.inject.Provider<String> defaultPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.defaultPreferencesProvider = defaultPreferencesProvider;
    }

    @Override
    public ConfPreferencesImpl get() {
        // SharedPreferences is resolved before the default string, and neither value is checked
        // for null before it reaches the constructor.
        return newInstance(sharedPreferencesProvider.get(), defaultPreferencesProvider.get());
    }

    public static ConfPreferencesImpl_Factory create(
            javax.inject.Provider<SharedPreferences> sharedPreferencesProvider,
            javax.inject.Provider<String> defaultPreferencesProvider) {
        return new ConfPreferencesImpl_Factory(sharedPreferencesProvider, defaultPreferencesProvider);
    }

    /**
     * Can be called directly when both values are already available, which skips the providers
     * entirely.
     */
    public static ConfPreferencesImpl newInstance(SharedPreferences sharedPreferences, String defaultPreferences) {
        return new ConfPreferencesImpl(sharedPreferences, defaultPreferences);
    }
}
