/*
 * Supplies ConfService by giving an OkHttpClient from okHttpClientProvider to
 * ConfModule.provideNetworkService. How the client is set up, and whether it is shared with other
 * services, is decided where that provider comes from.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.configuration.data.source.network.ConfService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the configuration service on the default OkHttp client.
 */
public final class ConfModule_ProvideNetworkServiceFactory implements Factory<ConfService> {
  private final ConfModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ConfModule_ProvideNetworkServiceFactory(ConfModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ConfService get() {
    return provideNetworkService(module, okHttpClientProvider.get());
  }

  public static ConfModule_ProvideNetworkServiceFactory create(ConfModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ConfModule_ProvideNetworkServiceFactory(module, okHttpClientProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException, so the network data source factory
   * always gets a service object.
   */
  public static ConfService provideNetworkService(ConfModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkService(okHttpClient));
  }
}
