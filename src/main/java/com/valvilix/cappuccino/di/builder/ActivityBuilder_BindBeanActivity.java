/*
 * Registers RecorderActivity for injection. A subcomponent injects it, and the subcomponent's
 * factory is added to the map of Android injector factories keyed by RecorderActivity.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.recorder.ui.RecorderActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindBeanActivity {
  private ActivityBuilder_BindBeanActivity() {}

  /**
   * The map key is the exact runtime class, so a subclass of RecorderActivity would find no entry
   * here and would need its own binding.
   */
  @Binds
  @IntoMap
  @ClassKey(RecorderActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecorderActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface RecorderActivitySubcomponent extends AndroidInjector<RecorderActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecorderActivity> {}
  }
}
