/*
 * Produces a BeanTimelineRepository from a BeanTimelineDataSource by calling the module's
 * provideBeanTimelineRepository. get() pulls a data source from the provider on each call and
 * passes it, with the module, to the static helper. The helper enforces a non-null result. The
 * repository type returned is one of the inputs that StoryPlayerViewModelFactory_Factory reads.
 */
package com.valvilix.cappuccino.timeline.di;

import com.valvilix.cappuccino.timeline.domain.BeanTimelineDataSource;
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeanTimelineModule_ProvideBeanTimelineRepositoryFactory implements Factory<BeanTimelineRepository> {
  private final BeanTimelineModule module;

  private final Provider<BeanTimelineDataSource> networkDataSourceProvider;

  public BeanTimelineModule_ProvideBeanTimelineRepositoryFactory(BeanTimelineModule module,
      Provider<BeanTimelineDataSource> networkDataSourceProvider) {
    this.module = module;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public BeanTimelineRepository get() {
    return provideBeanTimelineRepository(module, networkDataSourceProvider.get());
  }

  public static BeanTimelineModule_ProvideBeanTimelineRepositoryFactory create(BeanTimelineModule module,
      Provider<BeanTimelineDataSource> networkDataSourceProvider) {
    return new BeanTimelineModule_ProvideBeanTimelineRepositoryFactory(module, networkDataSourceProvider);
  }

  public static BeanTimelineRepository provideBeanTimelineRepository(BeanTimelineModule instance,
      BeanTimelineDataSource networkDataSource) {
    // Fails with NullPointerException if the module method returns null, so dependents never
    // receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideBeanTimelineRepository(networkDataSource));
  }
}
