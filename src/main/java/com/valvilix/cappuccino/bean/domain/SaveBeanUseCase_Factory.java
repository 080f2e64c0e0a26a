/*
 * Supplies SaveBeanUseCase objects: the three dependency providers are stored at construction, and
 * each get() draws one value from each. Those values go to newInstance, which calls the
 * constructor and so returns a fresh use case every time.
 */
package com.valvilix.cappuccino.bean.domain;

import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveBeanUseCase_Factory implements Factory<SaveBeanUseCase> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<BeanHelper> beanHelperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SaveBeanUseCase_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<BeanHelper> beanHelperProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.userManagerProvider = userManagerProvider;
    this.beanHelperProvider = beanHelperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SaveBeanUseCase get() {
    return newInstance(
        userManagerProvider.get(), beanHelperProvider.get(), userPreferencesProvider.get());
  }

  public static SaveBeanUseCase_Factory create(
      Provider<UserManager> userManagerProvider,
      Provider<BeanHelper> beanHelperProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SaveBeanUseCase_Factory(
        userManagerProvider, beanHelperProvider, userPreferencesProvider);
  }

  /**
   * Parameter order here is user manager, bean helper, preferences, unlike the status use case
   * factory; because the three types differ, swapping two arguments fails to compile rather than
   * miswiring them.
   */
  public static SaveBeanUseCase newInstance(
      UserManager userManager, BeanHelper beanHelper, UserPreferences userPreferences) {
    return new SaveBeanUseCase(userManager, beanHelper, userPreferences);
  }
}
