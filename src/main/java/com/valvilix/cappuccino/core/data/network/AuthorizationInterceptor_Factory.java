/*
 * Produces AuthorizationInterceptor objects, each wrapping a TokenManager resolved from the stored
 * provider. create stores the provider, and get resolves it and calls newInstance, which invokes
 * the constructor.
 */
package com.valvilix.cappuccino.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationInterceptor_Factory implements Factory<AuthorizationInterceptor> {
  private final Provider<TokenManager> userTokenManagerProvider;

  public AuthorizationInterceptor_Factory(Provider<TokenManager> userTokenManagerProvider) {
    this.userTokenManagerProvider = userTokenManagerProvider;
  }

  @Override
  public AuthorizationInterceptor get() {
    // The TokenManager is fetched again on every call, so its sharing between interceptors follows
    // that provider's scope.
    return newInstance(userTokenManagerProvider.get());
  }

  public static AuthorizationInterceptor_Factory create(
      Provider<TokenManager> userTokenManagerProvider) {
    return new AuthorizationInterceptor_Factory(userTokenManagerProvider);
  }

  public static AuthorizationInterceptor newInstance(TokenManager userTokenManager) {
    return new AuthorizationInterceptor(userTokenManager);
  }
}
