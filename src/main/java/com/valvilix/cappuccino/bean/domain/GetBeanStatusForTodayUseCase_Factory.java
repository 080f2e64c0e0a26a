/*
 * Supplies GetBeanStatusForTodayUseCase objects by holding providers for its three dependencies.
 * On each get() it pulls one value from each provider and hands them to newInstance, which calls
 * the use case constructor. create() is a static route to the constructor, and newInstance can be
 * called directly when the dependencies are already at hand.
 */
package com.valvilix.cappuccino.bean.domain;

import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBeanStatusForTodayUseCase_Factory
    implements Factory<GetBeanStatusForTodayUseCase> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<BeanHelper> beanHelperProvider;

  public GetBeanStatusForTodayUseCase_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BeanHelper> beanHelperProvider) {
    this.userManagerProvider = userManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.beanHelperProvider = beanHelperProvider;
  }

  @Override
  public GetBeanStatusForTodayUseCase get() {
    // Java evaluates arguments left to right, so the user manager provider is queried first, then
    // preferences, then the bean helper; a new use case is built on every call.
    return newInstance(
        userManagerProvider.get(), userPreferencesProvider.get(), beanHelperProvider.get());
  }

  public static GetBeanStatusForTodayUseCase_Factory create(
      Provider<UserManager> userManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BeanHelper> beanHelperProvider) {
    return new GetBeanStatusForTodayUseCase_Factory(
        userManagerProvider, userPreferencesProvider, beanHelperProvider);
  }

  public static GetBeanStatusForTodayUseCase newInstance(
      UserManager userManager,
      UserPreferences userPreferences,
      BeanHelper beanHelper) {
    return new GetBeanStatusForTodayUseCase(userManager, userPreferences, beanHelper);
  }
}
