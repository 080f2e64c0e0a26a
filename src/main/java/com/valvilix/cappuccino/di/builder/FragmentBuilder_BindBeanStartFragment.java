/*
 * Makes RecorderStartFragment injectable. It declares a subcomponent for the fragment and
 * contributes that subcomponent's factory to the injector factory map under
 * RecorderStartFragment.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.recorder.ui.RecorderStartFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindBeanStartFragment {
  private FragmentBuilder_BindBeanStartFragment() {}

  /**
   * The binding adds to a map multibinding, so the graph fails to build if another binding also
   * uses RecorderStartFragment.class as its key.
   */
  @Binds
  @IntoMap
  @ClassKey(RecorderStartFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecorderStartFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RecorderStartFragmentSubcomponent extends AndroidInjector<RecorderStartFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecorderStartFragment> {}
  }
}
