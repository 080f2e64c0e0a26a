/*
 * Fills two Android-injector fields of a CreatePromptActivity. The first is the androidInjector
 * held by its DaggerAppCompatActivity base, set through that base's static setter. The second is
 * the activity's own injector field. The two values come from separate providers of the same type.
 */
package com.valvilix.cappuccino.prompt.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CreatePromptActivity_MembersInjector implements MembersInjector<CreatePromptActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Feeds CreatePromptActivity.injector, which is separate from the base-class field filled from
   * androidInjectorProvider. The two providers may or may not yield the same instance, depending
   * on their bindings.
   */
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public CreatePromptActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<CreatePromptActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    return new CreatePromptActivity_MembersInjector(androidInjectorProvider, injectorProvider);
  }

  @Override
  public void injectMembers(CreatePromptActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectInjector(instance, injectorProvider.get());
  }

  public static void injectInjector(CreatePromptActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
