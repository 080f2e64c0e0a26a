/*
 * Builds a ConfFileDataProvider around an Android Context, which is fetched from a provider each
 * time get is called and handed to newInstance.
 */
package com.valvilix.cappuccino.configuration.data.source.file;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfFileDataProvider_Factory implements Factory<ConfFileDataProvider> {
  private final Provider<Context> contextProvider;

  public ConfFileDataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfFileDataProvider get() {
    // The provider's binding decides which Context arrives, and this factory passes it on
    // unchanged.
    return newInstance(contextProvider.get());
  }

  public static ConfFileDataProvider_Factory create(Provider<Context> contextProvider) {
    return new ConfFileDataProvider_Factory(contextProvider);
  }

  public static ConfFileDataProvider newInstance(Context context) {
    return new ConfFileDataProvider(context);
  }
}
