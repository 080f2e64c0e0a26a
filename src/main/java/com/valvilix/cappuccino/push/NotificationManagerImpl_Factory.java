/*
 * Builds a NotificationManagerImpl from a Context. get() resolves the Context from the provider at
 * call time and passes it to newInstance, while callers that already hold a Context can call
 * newInstance directly and skip the provider.
 */
package com.valvilix.cappuccino.push;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationManagerImpl_Factory implements Factory<NotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  public NotificationManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerImpl get() {
    // Nothing is cached here, so every call returns a new NotificationManagerImpl.
    return newInstance(contextProvider.get());
  }

  public static NotificationManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new NotificationManagerImpl_Factory(contextProvider);
  }

  public static NotificationManagerImpl newInstance(Context context) {
    return new NotificationManagerImpl(context);
  }
}
