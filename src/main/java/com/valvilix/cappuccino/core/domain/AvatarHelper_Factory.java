/*
 * Builds AvatarHelper objects around a UserManager. get resolves the stored provider and passes
 * the result to newInstance, which calls the constructor.
 */
package com.valvilix.cappuccino.core.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarHelper_Factory implements Factory<AvatarHelper> {
  private final Provider<UserManager> userManagerProvider;

  public AvatarHelper_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AvatarHelper get() {
    // Each call builds a new helper, with the UserManager taken from the provider at that moment.
    return newInstance(userManagerProvider.get());
  }

  public static AvatarHelper_Factory create(Provider<UserManager> userManagerProvider) {
    return new AvatarHelper_Factory(userManagerProvider);
  }

  public static AvatarHelper newInstance(UserManager userManager) {
    return new AvatarHelper(userManager);
  }
}
