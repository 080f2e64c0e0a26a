/*
 * Registers PaywallFragment for dagger.android injection. A subcomponent injects the fragment, and
 * its factory is bound into the class-keyed injector map that the dispatching injector reads.
 */
package com.valvilix.cappuccino.paywall.di;

import com.valvilix.cappuccino.paywall.ui.PaywallFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent.class)
public abstract class PaywallFragmentModule_BindPaywallFragment {
  private PaywallFragmentModule_BindPaywallFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PaywallFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaywallFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent adds no modules of its own and injects only PaywallFragment.
   */
  @Subcomponent
  public interface PaywallFragmentSubcomponent extends AndroidInjector<PaywallFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaywallFragment> {}
  }
}
