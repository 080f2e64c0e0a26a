/*
 * Produces the Context binding from an Application: the Application comes from a provider, the
 * module's provideContext$app_productionRelease turns it into a Context, and a null result is
 * rejected with a NullPointerException.
 */
package com.valvilix.cappuccino.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContext$app_productionReleaseFactory
    implements Factory<Context> {
  private final ApplicationModule module;

  /**
   * This field holds a Provider rather than an Application, so the Application is fetched only
   * when get() runs.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideContext$app_productionReleaseFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Each call fetches the Application again and calls the module again, because nothing is
    // stored between calls.
    return provideContext$app_productionRelease(module, applicationProvider.get());
  }

  /**
   * This static creation path takes the same arguments as the constructor.
   */
  public static ApplicationModule_ProvideContext$app_productionReleaseFactory create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideContext$app_productionReleaseFactory(
        module, applicationProvider);
  }

  public static Context provideContext$app_productionRelease(
      ApplicationModule instance, Application application) {
    // The static form can be called with an Application already in hand, which skips the provider.
    return Preconditions.checkNotNullFromProvides(
        instance.provideContext$app_productionRelease(application));
  }
}
