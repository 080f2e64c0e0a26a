/*
 * Writes the two injected fields of a PhoneValidationFragment from providers held since
 * construction. injectMembers takes one instance from each provider and passes it to a static
 * setter. The base-class setter from DaggerFragment_MembersInjector runs first, then this class's
 * own injectLoginViewModelFactory.
 */
package com.valvilix.cappuccino.login.ui;

import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills a PhoneValidationFragment's injected fields: the Android injector of its DaggerFragment base, then
 * the login view-model factory.
 */
public final class PhoneValidationFragment_MembersInjector implements MembersInjector<PhoneValidationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoginViewModelFactory> loginViewModelFactoryProvider;

  public PhoneValidationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginViewModelFactory> loginViewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loginViewModelFactoryProvider = loginViewModelFactoryProvider;
  }

  public static MembersInjector<PhoneValidationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginViewModelFactory> loginViewModelFactoryProvider) {
    return new PhoneValidationFragment_MembersInjector(androidInjectorProvider, loginViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PhoneValidationFragment instance) {
    // get() is called afresh on every injectMembers call, so whether instances are shared depends
    // on how each provider is bound.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLoginViewModelFactory(instance, loginViewModelFactoryProvider.get());
  }

  public static void injectLoginViewModelFactory(PhoneValidationFragment instance,
      LoginViewModelFactory loginViewModelFactory) {
    // The value is assigned straight into the field, so loginViewModelFactory must stay
    // non-private and reachable from this package.
    instance.loginViewModelFactory = loginViewModelFactory;
  }
}
