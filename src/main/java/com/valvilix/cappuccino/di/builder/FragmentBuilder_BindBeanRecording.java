/*
 * Registers RecorderRecordingFragment with dagger.android by binding the factory of a subcomponent
 * made for it into the class-keyed map of injector factories.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.recorder.ui.RecorderRecordingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindBeanRecording {
  private FragmentBuilder_BindBeanRecording() {}

  @Binds
  @IntoMap
  @ClassKey(RecorderRecordingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecorderRecordingFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules, so it can only inject RecorderRecordingFragment with
   * bindings that come from the parent graph.
   */
  @Subcomponent
  public interface RecorderRecordingFragmentSubcomponent
      extends AndroidInjector<RecorderRecordingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecorderRecordingFragment> {}
  }
}
