/*
 * Dagger factory that builds a new UpdateChecker on each get, from the Context its provider
 * returns at that call.
 */
package com.valvilix.cappuccino.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies an UpdateChecker on the injected Context.
 */
public final class UpdateChecker_Factory implements Factory<UpdateChecker> {
  private final Provider<Context> contextProvider;

  public UpdateChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateChecker get() {
    return newInstance(contextProvider.get());
  }

  public static UpdateChecker_Factory create(Provider<Context> contextProvider) {
    return new UpdateChecker_Factory(contextProvider);
  }

  /**
   * Static so a caller that already holds a Context can build one without a factory instance.
   */
  public static UpdateChecker newInstance(Context context) {
    return new UpdateChecker(context);
  }
}
