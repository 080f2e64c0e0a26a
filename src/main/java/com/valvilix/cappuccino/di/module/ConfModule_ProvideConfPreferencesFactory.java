/*
 * Produces ConfPreferences by giving a SharedPreferences from sharedPreferencesProvider to
 * ConfModule.provideConfPreferences. Which preferences file that is depends on the provider passed
 * to create or to the constructor; this class neither opens nor checks it.
 */
package com.valvilix.cappuccino.di.module;

import android.content.SharedPreferences;
import com.valvilix.cappuccino.configuration.domain.ConfPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ConfPreferencesImpl on the conf.preferences file.
 */
public final class ConfModule_ProvideConfPreferencesFactory implements Factory<ConfPreferences> {
  private final ConfModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfModule_ProvideConfPreferencesFactory(ConfModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Resolves the preferences on every call; nothing is cached here.
   */
  @Override
  public ConfPreferences get() {
    return provideConfPreferences(module, sharedPreferencesProvider.get());
  }

  public static ConfModule_ProvideConfPreferencesFactory create(ConfModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfModule_ProvideConfPreferencesFactory(module, sharedPreferencesProvider);
  }

  /**
   * A null from the module method is rejected with a NullPointerException.
   */
  public static ConfPreferences provideConfPreferences(ConfModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfPreferences(sharedPreferences));
  }
}
