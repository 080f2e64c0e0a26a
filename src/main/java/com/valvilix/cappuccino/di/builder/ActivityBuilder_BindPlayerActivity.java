/*
 * Makes PlayerActivity injectable through dagger.android by binding its subcomponent's factory
 * into the class-keyed map of injector factories.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.timeline.ui.PlayerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPlayerActivity {
  private ActivityBuilder_BindPlayerActivity() {}

  /**
   * The lookup matches PlayerActivity.class exactly, so activities of any other class, subclasses
   * included, get no injector from this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(PlayerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PlayerActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface PlayerActivitySubcomponent extends AndroidInjector<PlayerActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerActivity> {}
  }
}
