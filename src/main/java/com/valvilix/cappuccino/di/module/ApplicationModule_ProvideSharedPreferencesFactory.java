/*
 * Supplies SharedPreferences by passing a Context from contextProvider to
 * ApplicationModule.provideSharedPreferences. get() is the path the graph uses, and the static
 * method lets a caller that already has a Context skip the provider.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the user_preferences SharedPreferences from the Application context.
 */
public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
   * consumers never receive a null SharedPreferences.
   */
  public static SharedPreferences provideSharedPreferences(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
