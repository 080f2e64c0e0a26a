/*
 * Dagger factory around UserModule.provideFirebaseRemoteConfig. get and the static provide method
 * both end in the module call, whose result is checked for null.
 */
package com.valvilix.cappuccino.user.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FirebaseRemoteConfig through UserModule; the module is asked again on every get().
 */
public final class UserModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final UserModule module;

  public UserModule_ProvideFirebaseRemoteConfigFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig(module);
  }

  public static UserModule_ProvideFirebaseRemoteConfigFactory create(UserModule module) {
    return new UserModule_ProvideFirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provideFirebaseRemoteConfig(UserModule instance) {
    // A null from the module throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseRemoteConfig());
  }
}
