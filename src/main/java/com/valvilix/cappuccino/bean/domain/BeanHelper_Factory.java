/*
 * Builds BeanHelper objects on demand: get() asks the stored Context provider for a context and
 * passes it to newInstance, which calls the BeanHelper constructor, so each get() yields a new
 * BeanHelper.
 */
package com.valvilix.cappuccino.bean.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeanHelper_Factory implements Factory<BeanHelper> {
  private final Provider<Context> contextProvider;

  public BeanHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BeanHelper get() {
    return newInstance(contextProvider.get());
  }

  public static BeanHelper_Factory create(Provider<Context> contextProvider) {
    return new BeanHelper_Factory(contextProvider);
  }

  public static BeanHelper newInstance(Context context) {
    return new BeanHelper(context);
  }
}
