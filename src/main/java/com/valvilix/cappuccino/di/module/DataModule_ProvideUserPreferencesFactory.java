/*
 * Serves the UserPreferences interface from a UserDataPreferences instance. get() resolves the
 * concrete preferences from its provider, then DataModule.provideUserPreferences returns it as the
 * interface value, and the static helper rejects null. Since no value is stored here, whether
 * callers share one preferences object depends on how the concrete type is provided.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.preferences.UserDataPreferences;
import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds UserPreferences to UserDataPreferences.
 */
public final class DataModule_ProvideUserPreferencesFactory implements Factory<UserPreferences> {
  private final DataModule module;

  /**
   * Held as a Provider so the concrete preferences are obtained only when get() runs, not when
   * this factory is created.
   */
  private final Provider<UserDataPreferences> userDataPreferencesProvider;

  public DataModule_ProvideUserPreferencesFactory(DataModule module, Provider<UserDataPreferences> userDataPreferencesProvider) {
    this.module = module;
    this.userDataPreferencesProvider = userDataPreferencesProvider;
  }

  @Override
  public UserPreferences get() {
    return provideUserPreferences(module, userDataPreferencesProvider.get());
  }

  public static DataModule_ProvideUserPreferencesFactory create(DataModule module, Provider<UserDataPreferences> userDataPreferencesProvider) {
    return new DataModule_ProvideUserPreferencesFactory(module, userDataPreferencesProvider);
  }

  public static UserPreferences provideUserPreferences(DataModule instance, UserDataPreferences userDataPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferences(userDataPreferences));
  }
}
