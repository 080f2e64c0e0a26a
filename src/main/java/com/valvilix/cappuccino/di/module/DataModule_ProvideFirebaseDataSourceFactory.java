/*
 * Assembles the CappuccinoDataSource from three network services and a token manager. get()
 * resolves the FirebaseDataService, UploadAvatarDataService, BeanUploadDataService and
 * TokenManager in that order. It passes them, with the module, to the static
 * provideFirebaseDataSource, which calls DataModule and rejects a null result. Nothing is cached
 * here, so each get() pulls new values from all four providers.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.firebase.BeanUploadDataService;
import com.valvilix.cappuccino.core.data.firebase.FirebaseDataService;
import com.valvilix.cappuccino.core.data.firebase.UploadAvatarDataService;
import com.valvilix.cappuccino.core.data.network.TokenManager;
import com.valvilix.cappuccino.core.domain.CappuccinoDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the API data source.
 */
public final class DataModule_ProvideFirebaseDataSourceFactory implements Factory<CappuccinoDataSource> {
  private final DataModule module;

  private final Provider<FirebaseDataService> serviceProvider;

  private final Provider<UploadAvatarDataService> avatarServiceProvider;

  private final Provider<BeanUploadDataService> beanServiceProvider;

  /**
   * Declared as the TokenManager interface even though it is named for Firebase; the name does not
   * limit which implementation is injected.
   */
  private final Provider<TokenManager> firebaseTokenManagerProvider;

  public DataModule_ProvideFirebaseDataSourceFactory(DataModule module, Provider<FirebaseDataService> serviceProvider, Provider<UploadAvatarDataService> avatarServiceProvider, Provider<BeanUploadDataService> beanServiceProvider, Provider<TokenManager> firebaseTokenManagerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.avatarServiceProvider = avatarServiceProvider;
    this.beanServiceProvider = beanServiceProvider;
    this.firebaseTokenManagerProvider = firebaseTokenManagerProvider;
  }

  @Override
  public CappuccinoDataSource get() {
    // The argument order matches provideFirebaseDataSource's parameters; swapping the two upload
    // services would not compile because their types differ.
    return provideFirebaseDataSource(module, serviceProvider.get(), avatarServiceProvider.get(), beanServiceProvider.get(), firebaseTokenManagerProvider.get());
  }

  public static DataModule_ProvideFirebaseDataSourceFactory create(DataModule module, Provider<FirebaseDataService> serviceProvider, Provider<UploadAvatarDataService> avatarServiceProvider, Provider<BeanUploadDataService> beanServiceProvider, Provider<TokenManager> firebaseTokenManagerProvider) {
    return new DataModule_ProvideFirebaseDataSourceFactory(module, serviceProvider, avatarServiceProvider, beanServiceProvider, firebaseTokenManagerProvider);
  }

  /**
   * A failure in any provider, or a null from the module, ends the call with an exception, and no
   * partial data source is returned.
   */
  public static CappuccinoDataSource provideFirebaseDataSource(DataModule instance, FirebaseDataService service, UploadAvatarDataService avatarService, BeanUploadDataService beanService, TokenManager firebaseTokenManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseDataSource(service, avatarService, beanService, firebaseTokenManager));
  }
}
