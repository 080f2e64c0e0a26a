/*
 * Exposes a FirebaseTokenManager under the TokenManager type: get() resolves the concrete manager
 * and passes it through DataModule.provideFirebaseTokenManager, whose result is null-checked. Code
 * that asks for TokenManager therefore needs no knowledge of the Firebase class, and the concrete
 * manager's own binding decides whether it is shared.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.firebase.FirebaseTokenManager;
import com.valvilix.cappuccino.core.data.network.TokenManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds TokenManager to FirebaseTokenManager.
 */
public final class DataModule_ProvideFirebaseTokenManagerFactory implements Factory<TokenManager> {
  private final DataModule module;

  /**
   * Provider of the concrete class; it is resolved on every get(), since this factory stores no
   * result.
   */
  private final Provider<FirebaseTokenManager> firebaseTokenManagerProvider;

  public DataModule_ProvideFirebaseTokenManagerFactory(DataModule module, Provider<FirebaseTokenManager> firebaseTokenManagerProvider) {
    this.module = module;
    this.firebaseTokenManagerProvider = firebaseTokenManagerProvider;
  }

  @Override
  public TokenManager get() {
    return provideFirebaseTokenManager(module, firebaseTokenManagerProvider.get());
  }

  public static DataModule_ProvideFirebaseTokenManagerFactory create(DataModule module, Provider<FirebaseTokenManager> firebaseTokenManagerProvider) {
    return new DataModule_ProvideFirebaseTokenManagerFactory(module, firebaseTokenManagerProvider);
  }

  public static TokenManager provideFirebaseTokenManager(DataModule instance, FirebaseTokenManager firebaseTokenManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseTokenManager(firebaseTokenManager));
  }
}
