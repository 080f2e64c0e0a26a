/*
 * Produces CacheDataSource objects from a UserPreferences dependency. create keeps the provider,
 * and get resolves it and delegates to newInstance, which runs the constructor.
 */
package com.valvilix.cappuccino.core.data.cache;

import com.valvilix.cappuccino.core.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheDataSource_Factory implements Factory<CacheDataSource> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public CacheDataSource_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public CacheDataSource get() {
    // The provider is resolved on each call, so every CacheDataSource gets whatever
    // UserPreferences the graph supplies at that moment.
    return newInstance(userPreferencesProvider.get());
  }

  public static CacheDataSource_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new CacheDataSource_Factory(userPreferencesProvider);
  }

  public static CacheDataSource newInstance(UserPreferences userPreferences) {
    return new CacheDataSource(userPreferences);
  }
}
