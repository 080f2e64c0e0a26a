/*
 * Produces a ReactionDataSource by calling ReactionModule.provideReactionDataSource with a
 * ReactionNetworkService and a SharedPreferencesUtil. Both arrive through providers that are
 * resolved on each get(), just before the module method runs. The static provideReactionDataSource
 * wraps the module call in a non-null check. A module method that returns null therefore fails
 * here, when the binding is resolved, rather than later in the repository factory that consumes
 * this data source.
 */
package com.valvilix.cappuccino.reactions.di;

import com.valvilix.cappuccino.reactions.data.ReactionDataSource;
import com.valvilix.cappuccino.reactions.data.ReactionNetworkService;
import com.valvilix.cappuccino.utils.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactionModule_ProvideReactionDataSourceFactory implements Factory<ReactionDataSource> {
  private final ReactionModule module;

  private final Provider<ReactionNetworkService> networkServiceProvider;

  private final Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  public ReactionModule_ProvideReactionDataSourceFactory(ReactionModule module,
      Provider<ReactionNetworkService> networkServiceProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.sharedPreferencesUtilProvider = sharedPreferencesUtilProvider;
  }

  @Override
  public ReactionDataSource get() {
    // The network service is resolved before the preferences helper, and both are fetched again on
    // every call.
    return provideReactionDataSource(module, networkServiceProvider.get(), sharedPreferencesUtilProvider.get());
  }

  public static ReactionModule_ProvideReactionDataSourceFactory create(ReactionModule module,
      Provider<ReactionNetworkService> networkServiceProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider) {
    return new ReactionModule_ProvideReactionDataSourceFactory(module, networkServiceProvider, sharedPreferencesUtilProvider);
  }

  public static ReactionDataSource provideReactionDataSource(ReactionModule instance,
      ReactionNetworkService networkService, SharedPreferencesUtil sharedPreferencesUtil) {
    return Preconditions.checkNotNullFromProvides(instance.provideReactionDataSource(networkService, sharedPreferencesUtil));
  }
}
