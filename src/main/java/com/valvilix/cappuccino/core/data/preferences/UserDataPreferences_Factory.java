/*
 * Produces UserDataPreferences objects backed by a SharedPreferences instance from the stored
 * provider. get resolves the provider and passes the result to newInstance, which calls the
 * constructor.
 */
package com.valvilix.cappuccino.core.data.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataPreferences_Factory implements Factory<UserDataPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserDataPreferences_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserDataPreferences get() {
    // SharedPreferences is fetched on every call. Separate UserDataPreferences objects may
    // therefore share one preferences store if the provider is scoped.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static UserDataPreferences_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserDataPreferences_Factory(sharedPreferencesProvider);
  }

  public static UserDataPreferences newInstance(SharedPreferences sharedPreferences) {
    return new UserDataPreferences(sharedPreferences);
  }
}
