/*
 * Builds an OkHttp Cache from a directory File by calling NetworkModule.provideCache. get()
 * resolves the directory from its provider first, so any failure to obtain it surfaces before the
 * module runs. The static provideCache then null-checks the module's result.
 */
package com.valvilix.cappuccino.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;
import okhttp3.Cache;

/**
 * Builds the OkHttp response cache.
 */
public final class NetworkModule_ProvideCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  /**
   * Whatever File this provider resolves becomes the cache directory.
   */
  private final Provider<File> cacheDirProvider;

  public NetworkModule_ProvideCacheFactory(NetworkModule module, Provider<File> cacheDirProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, cacheDirProvider.get());
  }

  public static NetworkModule_ProvideCacheFactory create(NetworkModule module, Provider<File> cacheDirProvider) {
    return new NetworkModule_ProvideCacheFactory(module, cacheDirProvider);
  }

  public static Cache provideCache(NetworkModule instance, File cacheDir) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache(cacheDir));
  }
}
