/*
 * Dagger factory around UserModule.provideRemoteConfigDataSource. get fetches a
 * FirebaseRemoteConfig from its provider and passes it through the static provide method. That
 * method calls the module and rejects a null result.
 */
package com.valvilix.cappuccino.user.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.valvilix.cappuccino.user.data.RemoteConfigDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RemoteConfigDataSource through UserModule from the FirebaseRemoteConfig resolved on every
 * get().
 */
public final class UserModule_ProvideRemoteConfigDataSourceFactory implements Factory<RemoteConfigDataSource> {
  private final UserModule module;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public UserModule_ProvideRemoteConfigDataSourceFactory(UserModule module, Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigDataSource get() {
    // The remote config provider is asked on every call; only its own binding can make the result
    // shared.
    return provideRemoteConfigDataSource(module, remoteConfigProvider.get());
  }

  public static UserModule_ProvideRemoteConfigDataSourceFactory create(UserModule module, Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new UserModule_ProvideRemoteConfigDataSourceFactory(module, remoteConfigProvider);
  }

  public static RemoteConfigDataSource provideRemoteConfigDataSource(UserModule instance, FirebaseRemoteConfig remoteConfig) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigDataSource(remoteConfig));
  }
}
