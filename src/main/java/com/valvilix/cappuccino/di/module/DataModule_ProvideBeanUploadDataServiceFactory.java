/*
 * Supplies a BeanUploadDataService by asking DataModule to build one from a NetworkBuilder and an
 * OkHttpClient. get() pulls both inputs from their providers. It then hands them, with the module,
 * to the static provideBeanUploadDataService, which calls the module and rejects a null result.
 * create() and the constructor only store the module and the providers.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.firebase.BeanUploadDataService;
import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the Retrofit bean upload service.
 */
public final class DataModule_ProvideBeanUploadDataServiceFactory implements Factory<BeanUploadDataService> {
  private final DataModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataModule_ProvideBeanUploadDataServiceFactory(DataModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BeanUploadDataService get() {
    // Java evaluates arguments left to right, so the NetworkBuilder is fetched before the
    // OkHttpClient. No instance is kept, so every get() calls the module again.
    return provideBeanUploadDataService(module, networkBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static DataModule_ProvideBeanUploadDataServiceFactory create(DataModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DataModule_ProvideBeanUploadDataServiceFactory(module, networkBuilderProvider, okHttpClientProvider);
  }

  public static BeanUploadDataService provideBeanUploadDataService(DataModule instance, NetworkBuilder networkBuilder, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeanUploadDataService(networkBuilder, okHttpClient));
  }
}
