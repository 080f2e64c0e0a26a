/*
 * Declares a Dagger module that registers a subcomponent able to inject StoryPlayerFragment. The
 * abstract binding puts that subcomponent's factory into a map keyed by StoryPlayerFragment.class.
 * The dispatching injector of dagger.android looks up that map when a fragment of this class asks
 * to be injected.
 */
package com.valvilix.cappuccino.storyplayer.di;

import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent.class
)
public abstract class BeanPlayerFragmentModule_BindStoryPlayerFragment {
  /**
   * No instances are made; the module only carries abstract bindings.
   */
  private BeanPlayerFragmentModule_BindStoryPlayerFragment() {}

  @Binds
  @ClassKey(StoryPlayerFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StoryPlayerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface StoryPlayerFragmentSubcomponent extends AndroidInjector<StoryPlayerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StoryPlayerFragment> {
    }
  }
}
