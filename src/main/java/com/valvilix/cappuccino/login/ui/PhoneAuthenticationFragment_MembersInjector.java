/*
 * Injects a PhoneAuthenticationFragment from two providers. injectMembers first delegates the
 * inherited androidInjector field to DaggerFragment_MembersInjector.injectAndroidInjector, because
 * that field belongs to the base class. It then assigns loginViewModelFactory through the static
 * injectLoginViewModelFactory. Each call resolves both providers again.
 */
package com.valvilix.cappuccino.login.ui;

import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills a PhoneAuthenticationFragment's injected fields: the Android injector of its DaggerFragment base, then
 * the login view-model factory.
 */
public final class PhoneAuthenticationFragment_MembersInjector implements MembersInjector<PhoneAuthenticationFragment> {
  /**
   * Its value is passed to the base class's injector rather than written by this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoginViewModelFactory> loginViewModelFactoryProvider;

  public PhoneAuthenticationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginViewModelFactory> loginViewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loginViewModelFactoryProvider = loginViewModelFactoryProvider;
  }

  public static MembersInjector<PhoneAuthenticationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginViewModelFactory> loginViewModelFactoryProvider) {
    return new PhoneAuthenticationFragment_MembersInjector(androidInjectorProvider, loginViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PhoneAuthenticationFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLoginViewModelFactory(instance, loginViewModelFactoryProvider.get());
  }

  public static void injectLoginViewModelFactory(PhoneAuthenticationFragment instance,
      LoginViewModelFactory loginViewModelFactory) {
    // A direct field write, so loginViewModelFactory must stay visible to this package; making it
    // private would stop this class compiling.
    instance.loginViewModelFactory = loginViewModelFactory;
  }
}
