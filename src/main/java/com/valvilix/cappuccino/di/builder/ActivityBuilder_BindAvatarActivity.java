/*
 * Registers AvatarActivity with dagger.android. It declares a subcomponent that injects the
 * activity and puts that subcomponent's factory into the class-keyed map of injector factories
 * under AvatarActivity.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.avatar.ui.AvatarActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAvatarActivity {
  /**
   * The module holds only abstract binding declarations, and the private constructor keeps it from
   * being instantiated.
   */
  private ActivityBuilder_BindAvatarActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AvatarActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AvatarActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AvatarActivitySubcomponent extends AndroidInjector<AvatarActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AvatarActivity> {}
  }
}
