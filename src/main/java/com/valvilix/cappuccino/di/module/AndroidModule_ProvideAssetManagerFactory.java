/*
 * Supplies an AssetManager on request: get() pulls a Context from the injected provider, hands it
 * to AndroidModule.provideAssetManager, and checks the result for null before returning it.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final AndroidModule module;

  /**
   * The Context is resolved lazily, inside get(), and not when the factory is constructed.
   */
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideAssetManagerFactory(
      AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    // No value is cached, so every call fetches a Context and repeats the module call.
    return provideAssetManager(module, contextProvider.get());
  }

  public static AndroidModule_ProvideAssetManagerFactory create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvideAssetManagerFactory(module, contextProvider);
  }

  public static AssetManager provideAssetManager(AndroidModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetManager(context));
  }
}
