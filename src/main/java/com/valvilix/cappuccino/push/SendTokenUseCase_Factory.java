/*
 * Creates SendTokenUseCase instances from a CappuccinoRepository and a TokenManager, each resolved
 * through its own provider. create stores both providers, and get() pulls both values and passes
 * them in constructor order to newInstance. newInstance is the only place the constructor is
 * called.
 */
package com.valvilix.cappuccino.push;

import com.valvilix.cappuccino.core.data.network.TokenManager;
import com.valvilix.cappuccino.core.domain.CappuccinoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendTokenUseCase_Factory implements Factory<SendTokenUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<TokenManager> userTokenManagerProvider;

  public SendTokenUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<TokenManager> userTokenManagerProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userTokenManagerProvider = userTokenManagerProvider;
  }

  @Override
  public SendTokenUseCase get() {
    // The repository is resolved before the token manager. Both are requested on every call and
    // nothing is kept, so each get() yields a new use case.
    return newInstance(cappuccinoRepositoryProvider.get(), userTokenManagerProvider.get());
  }

  public static SendTokenUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<TokenManager> userTokenManagerProvider) {
    return new SendTokenUseCase_Factory(cappuccinoRepositoryProvider, userTokenManagerProvider);
  }

  public static SendTokenUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      TokenManager userTokenManager) {
    return new SendTokenUseCase(cappuccinoRepository, userTokenManager);
  }
}
