/*
 * Fills the paywallViewModelFactory field of a PaywallFragment from a stored provider.
 * injectMembers resolves the provider and passes the result to the static helper, which callers
 * can also use with a factory they already hold.
 */
package com.valvilix.cappuccino.paywall.ui;

import com.valvilix.cappuccino.paywall.PaywallViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaywallFragment_MembersInjector implements MembersInjector<PaywallFragment> {
  private final Provider<PaywallViewModelFactory> paywallViewModelFactoryProvider;

  public PaywallFragment_MembersInjector(
      Provider<PaywallViewModelFactory> paywallViewModelFactoryProvider) {
    this.paywallViewModelFactoryProvider = paywallViewModelFactoryProvider;
  }

  public static MembersInjector<PaywallFragment> create(
      Provider<PaywallViewModelFactory> paywallViewModelFactoryProvider) {
    return new PaywallFragment_MembersInjector(paywallViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaywallFragment instance) {
    // Resolving the provider here rather than in the constructor defers obtaining the factory
    // until a fragment actually needs injection.
    injectPaywallViewModelFactory(instance, paywallViewModelFactoryProvider.get());
  }

  public static void injectPaywallViewModelFactory(PaywallFragment instance,
      PaywallViewModelFactory paywallViewModelFactory) {
    instance.paywallViewModelFactory = paywallViewModelFactory;
  }
}
