/*
 * Dagger factory around UserModule.provideAdjustDataSource. get fetches a Context and a
 * PurchasesDataSource from their providers. It then passes both through the static provide method,
 * which calls the module and rejects a null result.
 */
package com.valvilix.cappuccino.user.di;

import android.content.Context;

import com.valvilix.cappuccino.user.data.AdjustDataSource;
import com.valvilix.cappuccino.user.data.PurchasesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AdjustDataSource through UserModule from a context and the purchases data source resolved
 * on every get().
 */
public final class UserModule_ProvideAdjustDataSourceFactory implements Factory<AdjustDataSource> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PurchasesDataSource> purchasesDataSourceProvider;

  public UserModule_ProvideAdjustDataSourceFactory(UserModule module, Provider<Context> contextProvider, Provider<PurchasesDataSource> purchasesDataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.purchasesDataSourceProvider = purchasesDataSourceProvider;
  }

  @Override
  public AdjustDataSource get() {
    // Both providers are asked on every call, context first; whether they hand back shared
    // instances depends on how they were bound.
    return provideAdjustDataSource(module, contextProvider.get(), purchasesDataSourceProvider.get());
  }

  public static UserModule_ProvideAdjustDataSourceFactory create(UserModule module, Provider<Context> contextProvider, Provider<PurchasesDataSource> purchasesDataSourceProvider) {
    return new UserModule_ProvideAdjustDataSourceFactory(module, contextProvider, purchasesDataSourceProvider);
  }

  public static AdjustDataSource provideAdjustDataSource(UserModule instance, Context context, PurchasesDataSource purchasesDataSource) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // caller receives a null AdjustDataSource.
    return Preconditions.checkNotNullFromProvides(instance.provideAdjustDataSource(context, purchasesDataSource));
  }
}
