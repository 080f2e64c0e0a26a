/*
 * Obtains an AppInfo from ReactionModule.provide, using a Context from a provider. get() resolves
 * the Context and delegates to the static provide. If the module method returns null, provide
 * throws an exception instead of passing null on to dependents.
 */
package com.valvilix.cappuccino.reactions.di;

import android.content.Context;

import com.valvilix.cappuccino.utils.AppInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactionModule_ProvideFactory implements Factory<AppInfo> {
  /**
   * The module is held directly rather than through a provider, because provide is an instance
   * method called on it.
   */
  private final ReactionModule module;

  private final Provider<Context> contextProvider;

  public ReactionModule_ProvideFactory(ReactionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInfo get() {
    return provide(module, contextProvider.get());
  }

  public static ReactionModule_ProvideFactory create(ReactionModule module,
      Provider<Context> contextProvider) {
    return new ReactionModule_ProvideFactory(module, contextProvider);
  }

  public static AppInfo provide(ReactionModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provide(context));
  }
}
