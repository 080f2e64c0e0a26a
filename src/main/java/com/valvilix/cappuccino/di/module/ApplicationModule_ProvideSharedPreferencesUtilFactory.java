/*
 * Supplies SharedPreferencesUtil by fetching a Context from its provider and passing it to
 * ApplicationModule.provideSharedPreferencesUtil. The result is checked for null before it is
 * returned, and the static helper offers the same path without a factory instance.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;

import com.valvilix.cappuccino.utils.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPreferencesUtilFactory
    implements Factory<SharedPreferencesUtil> {
  private final ApplicationModule module;

  /**
   * The Context is fetched anew on each get(), not when the factory is created.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPreferencesUtilFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesUtil get() {
    // Nothing is cached here, so every call runs the module method again.
    return provideSharedPreferencesUtil(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPreferencesUtilFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPreferencesUtilFactory(module, contextProvider);
  }

  /**
   * This helper can be called directly with an already resolved Context; a null from the module
   * throws NullPointerException.
   */
  public static SharedPreferencesUtil provideSharedPreferencesUtil(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSharedPreferencesUtil(context));
  }
}
