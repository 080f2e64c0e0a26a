/*
 * Ties PaywallExplainFragment into dagger.android injection with a subcomponent whose only job is
 * injecting that fragment. A map binding from the fragment's class to the subcomponent's factory
 * lets the dispatching injector find it.
 */
package com.valvilix.cappuccino.paywall.di;

import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent.class)
public abstract class PaywallFragmentModule_BindPaywallExplainFragment {
  private PaywallFragmentModule_BindPaywallExplainFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PaywallExplainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaywallExplainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PaywallExplainFragmentSubcomponent extends AndroidInjector<PaywallExplainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaywallExplainFragment> {}
  }
}
