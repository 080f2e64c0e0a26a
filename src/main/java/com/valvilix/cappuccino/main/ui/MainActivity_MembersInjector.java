/*
 * Fills the six injected fields of a MainActivity, each from its own Provider captured at
 * construction. injectMembers calls get() once on every provider, in declaration order, and passes
 * each value to a public static setter that assigns the matching field. No base-class injector is
 * called here. The Android injector goes into the activity's own injector field through
 * injectInjector. Each static setter can be called by itself to set a single field.
 */
package com.valvilix.cappuccino.main.ui;

import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.join.presentation.JoinGroupViewModelFactory;
import com.valvilix.cappuccino.main.presentation.MainViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity's injected fields: its own Android injector, the two view-model factories,
 * the user preferences and manager, and the configuration.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Supplies the dispatching injector written to MainActivity's own injector field, not to any
   * base-class field.
   */
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<MainViewModelFactory> mainViewModelFactoryProvider;

  private final Provider<JoinGroupViewModelFactory> joinGroupViewModelFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Configuration> configurationProvider;

  /**
   * Only stores the providers. Nothing is fetched until injectMembers, so building this injector
   * creates no dependencies.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<JoinGroupViewModelFactory> joinGroupViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Configuration> configurationProvider) {
    this.injectorProvider = injectorProvider;
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
    this.joinGroupViewModelFactoryProvider = joinGroupViewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Works the same as the constructor. Each of the six arguments has a distinct type, so none can
   * be passed in another's slot.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<JoinGroupViewModelFactory> joinGroupViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Configuration> configurationProvider) {
    return new MainActivity_MembersInjector(injectorProvider, mainViewModelFactoryProvider,
        joinGroupViewModelFactoryProvider, userManagerProvider, userPreferencesProvider,
        configurationProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are written one at a time. If a later provider throws, the fields before it are
    // already set on the instance.
    injectInjector(instance, injectorProvider.get());
    injectMainViewModelFactory(instance, mainViewModelFactoryProvider.get());
    injectJoinGroupViewModelFactory(instance, joinGroupViewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  /**
   * Each static setter writes one field directly, so that field must be non-private and visible
   * from this package. The value is stored as given, null included.
   */
  public static void injectInjector(MainActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }

  public static void injectMainViewModelFactory(MainActivity instance,
      MainViewModelFactory mainViewModelFactory) {
    instance.mainViewModelFactory = mainViewModelFactory;
  }

  public static void injectJoinGroupViewModelFactory(MainActivity instance,
      JoinGroupViewModelFactory joinGroupViewModelFactory) {
    instance.joinGroupViewModelFactory = joinGroupViewModelFactory;
  }

  public static void injectUserManager(MainActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUserPreferences(MainActivity instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectConfiguration(MainActivity instance, Configuration configuration) {
    instance.configuration = configuration;
  }
}
