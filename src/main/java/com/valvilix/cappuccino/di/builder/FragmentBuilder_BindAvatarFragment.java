/*
 * Registers AvatarFragment for injection. It declares a subcomponent for the fragment and binds
 * that subcomponent's factory into the class-keyed map of injector factories.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.avatar.ui.AvatarFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindAvatarFragment {
  private FragmentBuilder_BindAvatarFragment() {}

  /**
   * Fragment entries use the same map shape as activity entries. The dispatching injector matches
   * the key AvatarFragment.class against the class of the fragment it is given.
   */
  @Binds
  @IntoMap
  @ClassKey(AvatarFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AvatarFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AvatarFragmentSubcomponent extends AndroidInjector<AvatarFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AvatarFragment> {}
  }
}
