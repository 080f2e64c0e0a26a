/*
 * Supplies the FirebaseDataService that DataModule builds from a NetworkBuilder and an
 * OkHttpClient. The constructor stores the providers, get() resolves them and delegates to the
 * static provideFirebaseDataService, and that method checks the module's result for null.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.firebase.FirebaseDataService;
import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the Retrofit API service.
 */
public final class DataModule_ProvideFirebaseDataServiceFactory implements Factory<FirebaseDataService> {
  private final DataModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataModule_ProvideFirebaseDataServiceFactory(DataModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public FirebaseDataService get() {
    // The NetworkBuilder is fetched before the OkHttpClient, so if either provider throws, the
    // build stops before the module is called.
    return provideFirebaseDataService(module, networkBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static DataModule_ProvideFirebaseDataServiceFactory create(DataModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DataModule_ProvideFirebaseDataServiceFactory(module, networkBuilderProvider, okHttpClientProvider);
  }

  /**
   * Callable without a factory instance; a null from the module raises NullPointerException here.
   */
  public static FirebaseDataService provideFirebaseDataService(DataModule instance, NetworkBuilder networkBuilder, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseDataService(networkBuilder, okHttpClient));
  }
}
