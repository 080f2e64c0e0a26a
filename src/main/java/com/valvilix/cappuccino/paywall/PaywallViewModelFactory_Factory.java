/*
 * Supplies PaywallViewModelFactory objects for Dagger. It keeps providers for the subscription
 * data source, the paywall network service and the UserManager. get() takes one value from each,
 * in that order, and passes them to newInstance, which calls the factory's constructor. Nothing is
 * cached, so every get() yields a new PaywallViewModelFactory.
 */
package com.valvilix.cappuccino.paywall;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService;
import com.valvilix.cappuccino.user.data.SubscriptionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallViewModelFactory_Factory implements Factory<PaywallViewModelFactory> {
  private final Provider<SubscriptionDataSource> subscriptionDataSourceProvider;

  private final Provider<PaywallNetworkService> paywallNetworkServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public PaywallViewModelFactory_Factory(
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider,
      Provider<PaywallNetworkService> paywallNetworkServiceProvider,
      Provider<UserManager> userManagerProvider) {
    this.subscriptionDataSourceProvider = subscriptionDataSourceProvider;
    this.paywallNetworkServiceProvider = paywallNetworkServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PaywallViewModelFactory get() {
    // Arguments are evaluated left to right, so the subscription source is resolved before the
    // network service and the user manager. A provider that throws stops the build before the
    // later ones are asked.
    return newInstance(subscriptionDataSourceProvider.get(), paywallNetworkServiceProvider.get(), userManagerProvider.get());
  }

  public static PaywallViewModelFactory_Factory create(
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider,
      Provider<PaywallNetworkService> paywallNetworkServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new PaywallViewModelFactory_Factory(subscriptionDataSourceProvider, paywallNetworkServiceProvider, userManagerProvider);
  }

  /**
   * This direct constructor path needs no providers and can be called with values already in hand.
   */
  public static PaywallViewModelFactory newInstance(
      SubscriptionDataSource subscriptionDataSource,
      PaywallNetworkService paywallNetworkService, UserManager userManager) {
    return new PaywallViewModelFactory(subscriptionDataSource, paywallNetworkService, userManager);
  }
}
