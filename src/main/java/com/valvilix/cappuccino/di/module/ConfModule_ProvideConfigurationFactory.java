/*
 * Builds ConfigurationOptions by passing a Context from contextProvider to
 * ConfModule.provideConfiguration. The static provideConfiguration and the instance get() reach
 * the same module call; get() fetches the Context first.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the options of the remote configuration (file path, url, params).
 */
public final class ConfModule_ProvideConfigurationFactory implements Factory<ConfigurationOptions> {
  private final ConfModule module;

  private final Provider<Context> contextProvider;

  public ConfModule_ProvideConfigurationFactory(ConfModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigurationOptions get() {
    return provideConfiguration(module, contextProvider.get());
  }

  public static ConfModule_ProvideConfigurationFactory create(ConfModule module, Provider<Context> contextProvider) {
    return new ConfModule_ProvideConfigurationFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides fails with NullPointerException when the module returns null, so the
   * options are never null downstream.
   */
  public static ConfigurationOptions provideConfiguration(ConfModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfiguration(context));
  }
}
