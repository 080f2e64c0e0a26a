/*
 * Dagger factory around UserModule.providePremiumDataSource. get pulls a SharedPreferencesUtil and
 * a PurchasesDataSource from their providers and passes them, with the module, to the static
 * provide method. That method calls the module and rejects a null result. The static methods let
 * code that holds the module and both values build one without a factory instance.
 */
package com.valvilix.cappuccino.user.di;

import com.valvilix.cappuccino.user.data.PremiumDataSource;
import com.valvilix.cappuccino.user.data.PurchasesDataSource;
import com.valvilix.cappuccino.utils.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PremiumDataSource through UserModule from a preferences util and the purchases data
 * source resolved on every get().
 */
public final class UserModule_ProvidePremiumDataSourceFactory implements Factory<PremiumDataSource> {
  private final UserModule module;

  private final Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  private final Provider<PurchasesDataSource> purchasesDataSourceProvider;

  public UserModule_ProvidePremiumDataSourceFactory(UserModule module, Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider, Provider<PurchasesDataSource> purchasesDataSourceProvider) {
    this.module = module;
    this.sharedPreferencesUtilProvider = sharedPreferencesUtilProvider;
    this.purchasesDataSourceProvider = purchasesDataSourceProvider;
  }

  @Override
  public PremiumDataSource get() {
    // The providers are asked in parameter order on every call, so a binding that is not scoped
    // yields new objects each time.
    return providePremiumDataSource(module, sharedPreferencesUtilProvider.get(), purchasesDataSourceProvider.get());
  }

  public static UserModule_ProvidePremiumDataSourceFactory create(UserModule module, Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider, Provider<PurchasesDataSource> purchasesDataSourceProvider) {
    return new UserModule_ProvidePremiumDataSourceFactory(module, sharedPreferencesUtilProvider, purchasesDataSourceProvider);
  }

  public static PremiumDataSource providePremiumDataSource(UserModule instance, SharedPreferencesUtil sharedPreferencesUtil, PurchasesDataSource purchasesDataSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePremiumDataSource(sharedPreferencesUtil, purchasesDataSource));
  }
}
