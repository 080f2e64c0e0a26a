/*
 * Turns a BeanTimelineDataService into a BeanTimelineDataSource through the module's
 * provideBeanTimelineNetworkDataSource method. get() asks the service provider for a value on each
 * call and forwards it. The static method calls the module and fails on a null result. Its input
 * is the type the data-service factory produces, and its output is the type the repository factory
 * consumes.
 */
package com.valvilix.cappuccino.timeline.di;

import com.valvilix.cappuccino.timeline.data.BeanTimelineDataService;
import com.valvilix.cappuccino.timeline.domain.BeanTimelineDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory implements Factory<BeanTimelineDataSource> {
  private final BeanTimelineModule module;

  private final Provider<BeanTimelineDataService> serviceProvider;

  public BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory(BeanTimelineModule module,
      Provider<BeanTimelineDataService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BeanTimelineDataSource get() {
    return provideBeanTimelineNetworkDataSource(module, serviceProvider.get());
  }

  public static BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory create(
      BeanTimelineModule module, Provider<BeanTimelineDataService> serviceProvider) {
    return new BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory(module, serviceProvider);
  }

  public static BeanTimelineDataSource provideBeanTimelineNetworkDataSource(
      BeanTimelineModule instance, BeanTimelineDataService service) {
    // A null from the module method throws NullPointerException here instead of passing a null
    // data source downstream.
    return Preconditions.checkNotNullFromProvides(instance.provideBeanTimelineNetworkDataSource(service));
  }
}
