/*
 * Produces a ReactionRepository from a ReactionDataSource via
 * ReactionModule.provideReactionRepository. It is the last step of the reaction chain: the network
 * service feeds the data source, the data source feeds this repository, and
 * ReactionListBeanViewModelFactory takes the repository as a constructor argument. The static
 * method rejects a null repository with an exception.
 */
package com.valvilix.cappuccino.reactions.di;

import com.valvilix.cappuccino.reactions.data.ReactionDataSource;
import com.valvilix.cappuccino.reactions.data.ReactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactionModule_ProvideReactionRepositoryFactory implements Factory<ReactionRepository> {
  private final ReactionModule module;

  private final Provider<ReactionDataSource> reactionDataSourceProvider;

  public ReactionModule_ProvideReactionRepositoryFactory(ReactionModule module,
      Provider<ReactionDataSource> reactionDataSourceProvider) {
    this.module = module;
    this.reactionDataSourceProvider = reactionDataSourceProvider;
  }

  @Override
  public ReactionRepository get() {
    // A fresh data source is requested on each call unless its binding is scoped, so unscoped
    // repositories do not share one source.
    return provideReactionRepository(module, reactionDataSourceProvider.get());
  }

  public static ReactionModule_ProvideReactionRepositoryFactory create(ReactionModule module,
      Provider<ReactionDataSource> reactionDataSourceProvider) {
    return new ReactionModule_ProvideReactionRepositoryFactory(module, reactionDataSourceProvider);
  }

  public static ReactionRepository provideReactionRepository(ReactionModule instance,
      ReactionDataSource reactionDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideReactionRepository(reactionDataSource));
  }
}
