/*
 * Supplies a Coil ImageLoader that NetworkModule builds from an Android Context. get() resolves
 * the Context and hands it, with the module, to the static imageLoader, which fails with
 * NullPointerException if the module returns null.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;
import coil.ImageLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Coil image loader.
 */
public final class NetworkModule_ImageLoaderFactory implements Factory<ImageLoader> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ImageLoaderFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    // Each call asks the module for a loader again; nothing here reuses an earlier one.
    return imageLoader(module, contextProvider.get());
  }

  public static NetworkModule_ImageLoaderFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ImageLoaderFactory(module, contextProvider);
  }

  public static ImageLoader imageLoader(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.imageLoader(context));
  }
}
