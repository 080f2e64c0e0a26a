/*
 * Makes RecorderDoneFragment injectable. It declares a subcomponent for the fragment and puts that
 * subcomponent's factory into the class-keyed injector factory map.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.recorder.ui.RecorderDoneFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindBeanDoneFragment {
  private FragmentBuilder_BindBeanDoneFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RecorderDoneFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecorderDoneFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RecorderDoneFragmentSubcomponent extends AndroidInjector<RecorderDoneFragment> {
    /**
     * Dagger supplies the implementation. Its create method takes the RecorderDoneFragment being
     * injected and returns an AndroidInjector that fills that fragment's fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecorderDoneFragment> {}
  }
}
