/*
 * Turns a ConfFileDataProvider into the ConfFileProvider binding: get() fetches the data provider
 * from its Provider, ConfModule.provideConfFileProvider builds the result from it, and that result
 * must be non-null.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataProvider;
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfModule_ProvideConfFileProviderFactory
    implements Factory<ConfFileProvider> {
  private final ConfModule module;

  /**
   * This provider supplies the ConfFileDataProvider, which is fetched anew on each get().
   */
  private final Provider<ConfFileDataProvider> providerProvider;

  public ConfModule_ProvideConfFileProviderFactory(
      ConfModule module, Provider<ConfFileDataProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ConfFileProvider get() {
    // The data provider is requested only when a ConfFileProvider is needed, not when this factory
    // is created.
    return provideConfFileProvider(module, providerProvider.get());
  }

  public static ConfModule_ProvideConfFileProviderFactory create(
      ConfModule module, Provider<ConfFileDataProvider> providerProvider) {
    return new ConfModule_ProvideConfFileProviderFactory(module, providerProvider);
  }

  /**
   * This is the static path for callers that already hold a ConfFileDataProvider; a null from the
   * module throws NullPointerException.
   */
  public static ConfFileProvider provideConfFileProvider(
      ConfModule instance, ConfFileDataProvider provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfFileProvider(provider));
  }
}
