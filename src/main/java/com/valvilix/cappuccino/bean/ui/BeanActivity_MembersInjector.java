/*
 * Fills the injectable fields of a BeanActivity that already exists. injectMembers takes one value
 * from each of the two providers and writes them through the static inject methods, first the
 * dispatching injector, then the view model factory. The static setters assign the activity's
 * fields directly, so those fields cannot be private and must be visible within this package.
 */
package com.valvilix.cappuccino.bean.ui;

import com.valvilix.cappuccino.bean.presentation.BeanViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BeanActivity_MembersInjector implements MembersInjector<BeanActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<BeanViewModelFactory> beanViewModelFactoryProvider;

  public BeanActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<BeanViewModelFactory> beanViewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.beanViewModelFactoryProvider = beanViewModelFactoryProvider;
  }

  public static MembersInjector<BeanActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<BeanViewModelFactory> beanViewModelFactoryProvider) {
    return new BeanActivity_MembersInjector(injectorProvider, beanViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BeanActivity instance) {
    // The instance must not be null, since each setter dereferences it and would throw
    // NullPointerException.
    injectInjector(instance, injectorProvider.get());
    injectBeanViewModelFactory(instance, beanViewModelFactoryProvider.get());
  }

  public static void injectInjector(
      BeanActivity instance, DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }

  public static void injectBeanViewModelFactory(
      BeanActivity instance, BeanViewModelFactory beanViewModelFactory) {
    instance.beanViewModelFactory = beanViewModelFactory;
  }
}
