/*
 * Produces UploadAvatarDataService by passing a NetworkBuilder and an OkHttpClient, each fetched
 * from its provider inside get(), to DataModule.provideAvatarUploadDataService. The builder is
 * resolved before the client. Unlike the ConfModule factories in this package, this class holds a
 * DataModule instance, and that module's method receives both values.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.firebase.UploadAvatarDataService;
import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the Retrofit avatar upload service.
 */
public final class DataModule_ProvideAvatarUploadDataServiceFactory implements Factory<UploadAvatarDataService> {
  private final DataModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataModule_ProvideAvatarUploadDataServiceFactory(DataModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UploadAvatarDataService get() {
    return provideAvatarUploadDataService(module, networkBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static DataModule_ProvideAvatarUploadDataServiceFactory create(DataModule module, Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DataModule_ProvideAvatarUploadDataServiceFactory(module, networkBuilderProvider, okHttpClientProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
   * callers of the upload service never receive null.
   */
  public static UploadAvatarDataService provideAvatarUploadDataService(DataModule instance, NetworkBuilder networkBuilder, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideAvatarUploadDataService(networkBuilder, okHttpClient));
  }
}
