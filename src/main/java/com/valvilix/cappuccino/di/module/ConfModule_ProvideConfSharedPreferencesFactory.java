/*
 * Supplies a SharedPreferences by calling ConfModule.provideConfSharedPreferences with a Context
 * from contextProvider. get() asks the provider and the module on every call; any reuse of one
 * instance comes from the module or the binding's scope, not from this class.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Opens the conf.preferences SharedPreferences file.
 */
public final class ConfModule_ProvideConfSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ConfModule module;

  private final Provider<Context> contextProvider;

  public ConfModule_ProvideConfSharedPreferencesFactory(ConfModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideConfSharedPreferences(module, contextProvider.get());
  }

  public static ConfModule_ProvideConfSharedPreferencesFactory create(ConfModule module, Provider<Context> contextProvider) {
    return new ConfModule_ProvideConfSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * A null from the module becomes a NullPointerException.
   */
  public static SharedPreferences provideConfSharedPreferences(ConfModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfSharedPreferences(context));
  }
}
