/*
 * Creates FirebaseTokenManager objects with no dependencies. Each get builds a new one, while
 * create always hands back a single shared factory.
 */
package com.valvilix.cappuccino.core.data.firebase;

import dagger.internal.Factory;

public final class FirebaseTokenManager_Factory implements Factory<FirebaseTokenManager> {
  @Override
  public FirebaseTokenManager get() {
    return newInstance();
  }

  public static FirebaseTokenManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseTokenManager newInstance() {
    return new FirebaseTokenManager();
  }

  /**
   * The shared factory is made on the first use of create, through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final FirebaseTokenManager_Factory INSTANCE = new FirebaseTokenManager_Factory();
  }
}
