/*
 * Fills three injected fields of a GroupActivity: a DispatchingAndroidInjector, a
 * CreateGroupViewModelFactory and a BeanViewModelFactory. Providers for all three are kept at
 * construction. injectMembers resolves them in that order and passes each value to a static setter
 * that writes the activity's field directly. The dispatching injector is what lets the activity
 * hand injection on to objects it hosts, using a class-keyed factory map such as the one the
 * service module above contributes to.
 */
package com.valvilix.cappuccino.group.ui;

import com.valvilix.cappuccino.bean.presentation.BeanViewModelFactory;
import com.valvilix.cappuccino.group.presentation.CreateGroupViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class GroupActivity_MembersInjector implements MembersInjector<GroupActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<CreateGroupViewModelFactory> createGroupModelFactoryProvider;

  private final Provider<BeanViewModelFactory> beanViewModelFactoryProvider;

  public GroupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<CreateGroupViewModelFactory> createGroupModelFactoryProvider,
      Provider<BeanViewModelFactory> beanViewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.createGroupModelFactoryProvider = createGroupModelFactoryProvider;
    this.beanViewModelFactoryProvider = beanViewModelFactoryProvider;
  }

  public static MembersInjector<GroupActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<CreateGroupViewModelFactory> createGroupModelFactoryProvider,
      Provider<BeanViewModelFactory> beanViewModelFactoryProvider) {
    return new GroupActivity_MembersInjector(
        injectorProvider, createGroupModelFactoryProvider, beanViewModelFactoryProvider);
  }

  /**
   * The injector is set first, then the two view model factories. A provider failing part way
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(GroupActivity instance) {
    injectInjector(instance, injectorProvider.get());
    injectCreateGroupModelFactory(instance, createGroupModelFactoryProvider.get());
    injectBeanViewModelFactory(instance, beanViewModelFactoryProvider.get());
  }

  /**
   * Writes the activity's field directly, so the field must not be private. The element type
   * Object means this injector can dispatch to any class that has a factory registered.
   */
  public static void injectInjector(
      GroupActivity instance, DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }

  public static void injectCreateGroupModelFactory(
      GroupActivity instance, CreateGroupViewModelFactory createGroupModelFactory) {
    instance.createGroupModelFactory = createGroupModelFactory;
  }

  public static void injectBeanViewModelFactory(
      GroupActivity instance, BeanViewModelFactory beanViewModelFactory) {
    instance.beanViewModelFactory = beanViewModelFactory;
  }
}
