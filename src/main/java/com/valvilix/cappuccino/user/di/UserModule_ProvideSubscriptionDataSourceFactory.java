/*
 * Dagger factory around UserModule.provideSubscriptionDataSource. get resolves a premium, a remote
 * config and a purchases data source from three providers and passes them to the static provide
 * method. That method calls the module and rejects a null result. Each provider may itself be
 * another generated factory in this package, so one get can build a chain of data sources.
 */
package com.valvilix.cappuccino.user.di;

import com.valvilix.cappuccino.user.data.PremiumDataSource;
import com.valvilix.cappuccino.user.data.PurchasesDataSource;
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource;
import com.valvilix.cappuccino.user.data.SubscriptionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SubscriptionDataSource through UserModule from the premium, remote config and purchases
 * data sources resolved on every get().
 */
public final class UserModule_ProvideSubscriptionDataSourceFactory implements Factory<SubscriptionDataSource> {
  private final UserModule module;

  private final Provider<PremiumDataSource> premiumDataSourceProvider;

  private final Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider;

  private final Provider<PurchasesDataSource> purchasesDataSourceProvider;

  /**
   * The three providers are kept as given; none is resolved until get runs.
   */
  public UserModule_ProvideSubscriptionDataSourceFactory(UserModule module, Provider<PremiumDataSource> premiumDataSourceProvider, Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider, Provider<PurchasesDataSource> purchasesDataSourceProvider) {
    this.module = module;
    this.premiumDataSourceProvider = premiumDataSourceProvider;
    this.remoteConfigDataSourceProvider = remoteConfigDataSourceProvider;
    this.purchasesDataSourceProvider = purchasesDataSourceProvider;
  }

  @Override
  public SubscriptionDataSource get() {
    // Providers are asked in the order premium, remote config, purchases, each time get runs;
    // unscoped bindings give new instances per call.
    return provideSubscriptionDataSource(module, premiumDataSourceProvider.get(), remoteConfigDataSourceProvider.get(), purchasesDataSourceProvider.get());
  }

  public static UserModule_ProvideSubscriptionDataSourceFactory create(UserModule module, Provider<PremiumDataSource> premiumDataSourceProvider, Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider, Provider<PurchasesDataSource> purchasesDataSourceProvider) {
    return new UserModule_ProvideSubscriptionDataSourceFactory(module, premiumDataSourceProvider, remoteConfigDataSourceProvider, purchasesDataSourceProvider);
  }

  public static SubscriptionDataSource provideSubscriptionDataSource(UserModule instance, PremiumDataSource premiumDataSource, RemoteConfigDataSource remoteConfigDataSource, PurchasesDataSource purchasesDataSource) {
    // A null from the module throws a NullPointerException here, so consumers never receive a null
    // SubscriptionDataSource.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionDataSource(premiumDataSource, remoteConfigDataSource, purchasesDataSource));
  }
}
