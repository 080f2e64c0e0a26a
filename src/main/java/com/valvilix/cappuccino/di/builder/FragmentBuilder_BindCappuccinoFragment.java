/*
 * Registers GroupPageFragment for injection. It declares a subcomponent for the fragment and binds
 * that subcomponent's factory into the class-keyed map of injector factories.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindCappuccinoFragment {
  private FragmentBuilder_BindCappuccinoFragment() {}

  /**
   * When a GroupPageFragment is injected, this entry is found by the fragment's class, and its
   * factory creates the subcomponent that injects that fragment.
   */
  @Binds
  @IntoMap
  @ClassKey(GroupPageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupPageFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GroupPageFragmentSubcomponent extends AndroidInjector<GroupPageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupPageFragment> {}
  }
}
