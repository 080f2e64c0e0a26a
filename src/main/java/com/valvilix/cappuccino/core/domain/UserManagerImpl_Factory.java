/*
 * Produces UserManagerImpl objects from a UserPreferences and a NotificationManager. create stores
 * both providers. get resolves them, preferences first, and passes them to newInstance, which
 * calls the constructor. The NotificationManager here is the app's own type from its push package,
 * not the Android system class of that name.
 */
package com.valvilix.cappuccino.core.domain;

import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import com.valvilix.cappuccino.push.NotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManagerImpl_Factory implements Factory<UserManagerImpl> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public UserManagerImpl_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public UserManagerImpl get() {
    // Each call resolves both providers anew and builds a fresh UserManagerImpl. Sharing of the
    // preferences or notification manager depends on those providers' scopes.
    return newInstance(userPreferencesProvider.get(), notificationManagerProvider.get());
  }

  public static UserManagerImpl_Factory create(Provider<UserPreferences> userPreferencesProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new UserManagerImpl_Factory(userPreferencesProvider, notificationManagerProvider);
  }

  /**
   * Code that holds both dependencies can construct the manager directly without a provider.
   */
  public static UserManagerImpl newInstance(UserPreferences userPreferences,
      NotificationManager notificationManager) {
    return new UserManagerImpl(userPreferences, notificationManager);
  }
}
