/*
 * Lets code that depends on the UserManager interface receive a UserManagerImpl. get() resolves
 * the implementation from its provider and passes it to DataModule.provideUserManager through the
 * static provideUserManager, which throws NullPointerException if the module returns null.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.core.domain.UserManagerImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds UserManager to UserManagerImpl.
 */
public final class DataModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final DataModule module;

  private final Provider<UserManagerImpl> userManagerImplProvider;

  public DataModule_ProvideUserManagerFactory(DataModule module, Provider<UserManagerImpl> userManagerImplProvider) {
    this.module = module;
    this.userManagerImplProvider = userManagerImplProvider;
  }

  @Override
  public UserManager get() {
    return provideUserManager(module, userManagerImplProvider.get());
  }

  public static DataModule_ProvideUserManagerFactory create(DataModule module, Provider<UserManagerImpl> userManagerImplProvider) {
    return new DataModule_ProvideUserManagerFactory(module, userManagerImplProvider);
  }

  /**
   * Public and static so the module method can be called with an already built UserManagerImpl,
   * skipping providers; each call runs the module method again.
   */
  public static UserManager provideUserManager(DataModule instance, UserManagerImpl userManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserManager(userManagerImpl));
  }
}
