/*
 * Resolves a File from the Context provider through NetworkModule.provideCacheDir and rejects a
 * null result. That File is the kind of value NetworkModule_ProvideCacheFactory takes as its cache
 * directory, so a null directory fails here rather than later inside OkHttp's cache.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

/**
 * Supplies the app cache directory.
 */
public final class NetworkModule_ProvideCacheDirFactory implements Factory<File> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideCacheDirFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDir(module, contextProvider.get());
  }

  public static NetworkModule_ProvideCacheDirFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCacheDirFactory(module, contextProvider);
  }

  public static File provideCacheDir(NetworkModule instance, Context context) {
    // NullPointerException is thrown here if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheDir(context));
  }
}
