/*
 * Fills three fields of an already-built RecorderActivity from Dagger providers: the dispatching
 * injector, the recorder view-model factory and the user manager. The instance keeps one provider
 * per field. On each call, injectMembers asks every provider for a value and passes it to a static
 * setter. The setters can also be called directly with ready values. Fields are written in the
 * order shown, so if a provider throws, the fields after it stay unset.
 */
package com.valvilix.cappuccino.recorder.ui;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RecorderActivity_MembersInjector implements MembersInjector<RecorderActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<RecorderViewModelFactory> recorderViewModelFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public RecorderActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<RecorderViewModelFactory> recorderViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.injectorProvider = injectorProvider;
    this.recorderViewModelFactoryProvider = recorderViewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RecorderActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<RecorderViewModelFactory> recorderViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new RecorderActivity_MembersInjector(injectorProvider, recorderViewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(RecorderActivity instance) {
    injectInjector(instance, injectorProvider.get());
    injectRecorderViewModelFactory(instance, recorderViewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectInjector(RecorderActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    // Plain field assignment with no null check; it only compiles while the field is visible from
    // this package.
    instance.injector = injector;
  }

  public static void injectRecorderViewModelFactory(RecorderActivity instance,
      RecorderViewModelFactory recorderViewModelFactory) {
    instance.recorderViewModelFactory = recorderViewModelFactory;
  }

  public static void injectUserManager(RecorderActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
