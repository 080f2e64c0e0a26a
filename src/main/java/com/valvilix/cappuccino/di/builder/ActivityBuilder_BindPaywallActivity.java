/*
 * Registers PaywallActivity for injection by declaring its subcomponent and adding that
 * subcomponent's factory to the class-keyed injector factory map.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.paywall.ui.PaywallActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPaywallActivity {
  /**
   * The private constructor keeps this abstract module from being instantiated. It only carries
   * the declaration below, which is used when the graph is built.
   */
  private ActivityBuilder_BindPaywallActivity() {}

  @Binds
  @IntoMap
  @ClassKey(PaywallActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaywallActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface PaywallActivitySubcomponent extends AndroidInjector<PaywallActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaywallActivity> {}
  }
}
