/*
 * Produces FirebaseRefreshAuthenticator objects from a TokenManager. create keeps the provider,
 * and get resolves it and delegates to newInstance, which calls the constructor.
 */
package com.valvilix.cappuccino.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseRefreshAuthenticator_Factory implements Factory<FirebaseRefreshAuthenticator> {
  private final Provider<TokenManager> userTokenManagerProvider;

  public FirebaseRefreshAuthenticator_Factory(Provider<TokenManager> userTokenManagerProvider) {
    this.userTokenManagerProvider = userTokenManagerProvider;
  }

  @Override
  public FirebaseRefreshAuthenticator get() {
    // Each call resolves the TokenManager afresh and builds a new authenticator around it.
    return newInstance(userTokenManagerProvider.get());
  }

  public static FirebaseRefreshAuthenticator_Factory create(
      Provider<TokenManager> userTokenManagerProvider) {
    return new FirebaseRefreshAuthenticator_Factory(userTokenManagerProvider);
  }

  public static FirebaseRefreshAuthenticator newInstance(TokenManager userTokenManager) {
    return new FirebaseRefreshAuthenticator(userTokenManager);
  }
}
