/*
 * Exposes a BackendPhoneVerificationDataSource under the PhoneVerificationDataSource interface.
 * get() resolves the backend source from its provider and passes it through
 * SignInModule.providePhoneVerificationDataSource via the static helper, which throws
 * NullPointerException on a null result. Code that depends on the interface therefore receives
 * whatever the backend source's own binding yields, shared or new according to how that binding is
 * scoped.
 */
package com.valvilix.cappuccino.login.di;

import com.valvilix.cappuccino.login.data.BackendPhoneVerificationDataSource;
import com.valvilix.cappuccino.login.data.PhoneVerificationDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls SignInModule.providePhoneVerificationDataSource with the arguments its providers give.
 */
public final class SignInModule_ProvidePhoneVerificationDataSourceFactory implements Factory<PhoneVerificationDataSource> {
  private final SignInModule module;

  /**
   * Provider of the concrete backend class; it is resolved only when get() runs, not at
   * construction.
   */
  private final Provider<BackendPhoneVerificationDataSource> dataSourceProvider;

  public SignInModule_ProvidePhoneVerificationDataSourceFactory(
      SignInModule module,
      Provider<BackendPhoneVerificationDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PhoneVerificationDataSource get() {
    return providePhoneVerificationDataSource(module, dataSourceProvider.get());
  }

  public static SignInModule_ProvidePhoneVerificationDataSourceFactory create(
      SignInModule module,
      Provider<BackendPhoneVerificationDataSource> dataSourceProvider) {
    return new SignInModule_ProvidePhoneVerificationDataSourceFactory(module, dataSourceProvider);
  }

  public static PhoneVerificationDataSource providePhoneVerificationDataSource(
      SignInModule instance,
      BackendPhoneVerificationDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providePhoneVerificationDataSource(dataSource));
  }
}
