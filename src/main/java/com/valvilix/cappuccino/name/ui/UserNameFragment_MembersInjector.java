/*
 * Fills the injectable fields of a UserNameFragment from two providers: the Android injector is
 * set through DaggerFragment_MembersInjector, and the view-model factory is written straight into
 * the fragment's userNameViewModelFactory field. Each injectMembers call asks both providers
 * again, so their scoping decides whether objects are shared or fresh.
 */
package com.valvilix.cappuccino.name.ui;

import com.valvilix.cappuccino.name.presentation.UserNameViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class UserNameFragment_MembersInjector implements MembersInjector<UserNameFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UserNameViewModelFactory> userNameViewModelFactoryProvider;

  public UserNameFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserNameViewModelFactory> userNameViewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.userNameViewModelFactoryProvider = userNameViewModelFactoryProvider;
  }

  public static MembersInjector<UserNameFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserNameViewModelFactory> userNameViewModelFactoryProvider) {
    return new UserNameFragment_MembersInjector(androidInjectorProvider, userNameViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserNameFragment instance) {
    // The inherited injector field is set before the fragment's own field, and each provider is
    // read now rather than when this injector was built.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectUserNameViewModelFactory(instance, userNameViewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without a provider; the
   * value is stored as given.
   */
  public static void injectUserNameViewModelFactory(UserNameFragment instance,
      UserNameViewModelFactory userNameViewModelFactory) {
    instance.userNameViewModelFactory = userNameViewModelFactory;
  }
}
