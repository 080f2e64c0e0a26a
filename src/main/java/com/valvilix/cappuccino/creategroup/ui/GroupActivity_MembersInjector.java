/*
 * Fills the injected fields of a GroupActivity: its dispatching Android injector and two view
 * model factories, one for group creation and one for the recorder. injectMembers resolves each
 * provider once per call. It writes each value through a static setter: first the injector, then
 * the create group factory, then the recorder factory. The setters assign the fields directly, so
 * those fields on GroupActivity must stay visible to this package and cannot be private or final.
 */
package com.valvilix.cappuccino.creategroup.ui;

import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewModelFactory;
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class GroupActivity_MembersInjector implements MembersInjector<GroupActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<CreateGroupViewModelFactory> createGroupModelFactoryProvider;

  private final Provider<RecorderViewModelFactory> recorderViewModelFactoryProvider;

  public GroupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<CreateGroupViewModelFactory> createGroupModelFactoryProvider,
      Provider<RecorderViewModelFactory> recorderViewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.createGroupModelFactoryProvider = createGroupModelFactoryProvider;
    this.recorderViewModelFactoryProvider = recorderViewModelFactoryProvider;
  }

  public static MembersInjector<GroupActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<CreateGroupViewModelFactory> createGroupModelFactoryProvider,
      Provider<RecorderViewModelFactory> recorderViewModelFactoryProvider) {
    return new GroupActivity_MembersInjector(
        injectorProvider, createGroupModelFactoryProvider, recorderViewModelFactoryProvider);
  }

  /**
   * Each call asks every provider again, so two injected activities may get different factory
   * objects unless the providers return a shared instance. Fields already set on the activity are
   * overwritten.
   */
  @Override
  public void injectMembers(GroupActivity instance) {
    injectInjector(instance, injectorProvider.get());
    injectCreateGroupModelFactory(instance, createGroupModelFactoryProvider.get());
    injectRecorderViewModelFactory(instance, recorderViewModelFactoryProvider.get());
  }

  public static void injectInjector(
      GroupActivity instance, DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }

  public static void injectCreateGroupModelFactory(
      GroupActivity instance, CreateGroupViewModelFactory createGroupModelFactory) {
    instance.createGroupModelFactory = createGroupModelFactory;
  }

  public static void injectRecorderViewModelFactory(
      GroupActivity instance, RecorderViewModelFactory recorderViewModelFactory) {
    instance.recorderViewModelFactory = recorderViewModelFactory;
  }
}
