/*
 * Provides an ExoPlayer SimpleCache by calling ApplicationModule.provideSimpleCache with a Context
 * fetched from the injected provider, and rejects a null result before returning it.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSimpleCacheFactory
    implements Factory<SimpleCache> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSimpleCacheFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleCache get() {
    // Every call requests a Context and calls the module again, because this factory holds no
    // cached SimpleCache.
    return provideSimpleCache(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSimpleCacheFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSimpleCacheFactory(module, contextProvider);
  }

  public static SimpleCache provideSimpleCache(ApplicationModule instance, Context context) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSimpleCache(context));
  }
}
