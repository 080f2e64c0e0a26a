/*
 * Fills three fields of an OnBoardingActivity: a DispatchingAndroidInjector, a
 * LoginViewModelFactory and the UserManager. injectMembers reads one value from each provider and
 * passes it to the matching static setter, which assigns the activity field directly. The injector
 * field is set by this class itself rather than through a base-class helper, so the activity holds
 * its own dispatching injector.
 */
package com.valvilix.cappuccino.onboarding;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<LoginViewModelFactory> loginViewModelFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public OnBoardingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<LoginViewModelFactory> loginViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.injectorProvider = injectorProvider;
    this.loginViewModelFactoryProvider = loginViewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<LoginViewModelFactory> loginViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new OnBoardingActivity_MembersInjector(injectorProvider, loginViewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // The order is injector, login factory, then user manager; providers are read on every call,
    // so injecting twice may assign new objects when the providers are unscoped.
    injectInjector(instance, injectorProvider.get());
    injectLoginViewModelFactory(instance, loginViewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Static setters take ready values, bypass the providers and store whatever is passed, including
   * null.
   */
  public static void injectInjector(OnBoardingActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }

  public static void injectLoginViewModelFactory(OnBoardingActivity instance,
      LoginViewModelFactory loginViewModelFactory) {
    instance.loginViewModelFactory = loginViewModelFactory;
  }

  public static void injectUserManager(OnBoardingActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
