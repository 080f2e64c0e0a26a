/*
 * Fills the injector field of a PaywallActivity with a DispatchingAndroidInjector taken from a
 * stored provider. injectMembers fetches the injector and hands the write to the static
 * injectInjector, which callers can also use directly with an injector they already hold.
 */
package com.valvilix.cappuccino.paywall.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PaywallActivity_MembersInjector implements MembersInjector<PaywallActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public PaywallActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<PaywallActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    return new PaywallActivity_MembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(PaywallActivity instance) {
    // The provider is queried at injection time, not at construction, so each injection receives
    // whatever instance the provider supplies then.
    injectInjector(instance, injectorProvider.get());
  }

  public static void injectInjector(PaywallActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
