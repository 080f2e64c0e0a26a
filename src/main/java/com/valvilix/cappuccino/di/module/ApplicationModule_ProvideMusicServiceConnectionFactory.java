/*
 * Builds a BeanTimelineServiceConnection from a Context through
 * ApplicationModule.provideMusicServiceConnection; get() fetches the Context from its provider at
 * call time, and the static helper rejects a null connection before returning it.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;

import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMusicServiceConnectionFactory
    implements Factory<BeanTimelineServiceConnection> {
  private final ApplicationModule module;

  /**
   * The Context is resolved inside get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideMusicServiceConnectionFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BeanTimelineServiceConnection get() {
    // Each call asks the module again, so this factory on its own does not keep one connection for
    // reuse.
    return provideMusicServiceConnection(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMusicServiceConnectionFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideMusicServiceConnectionFactory(module, contextProvider);
  }

  /**
   * This method is static so that a caller holding a Context can build the connection without a
   * factory instance; a null from the module raises NullPointerException.
   */
  public static BeanTimelineServiceConnection provideMusicServiceConnection(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMusicServiceConnection(context));
  }
}
