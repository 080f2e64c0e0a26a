/*
 * Supplies a BeanTimelineDataService by delegating to
 * BeanTimelineModule.provideBeanTimelineDataService with a NetworkBuilder and an OkHttpClient
 * taken from providers. get() reads both providers on every call, then the static helper calls the
 * module method and rejects a null result. The service type it returns is the input of the network
 * data source factory in this package.
 */
package com.valvilix.cappuccino.timeline.di;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import com.valvilix.cappuccino.timeline.data.BeanTimelineDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BeanTimelineModule_ProvideBeanTimelineDataServiceFactory implements Factory<BeanTimelineDataService> {
  private final BeanTimelineModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public BeanTimelineModule_ProvideBeanTimelineDataServiceFactory(BeanTimelineModule module,
      Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public BeanTimelineDataService get() {
    // The network builder is fetched before the client; if either provider throws, the module
    // method is never reached.
    return provideBeanTimelineDataService(module, networkBuilderProvider.get(), clientProvider.get());
  }

  public static BeanTimelineModule_ProvideBeanTimelineDataServiceFactory create(
      BeanTimelineModule module, Provider<NetworkBuilder> networkBuilderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new BeanTimelineModule_ProvideBeanTimelineDataServiceFactory(module, networkBuilderProvider, clientProvider);
  }

  public static BeanTimelineDataService provideBeanTimelineDataService(BeanTimelineModule instance,
      NetworkBuilder networkBuilder, OkHttpClient client) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // service never reaches dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideBeanTimelineDataService(networkBuilder, client));
  }
}
