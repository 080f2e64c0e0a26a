/*
 * Registers how to build an AndroidInjector for CreatePromptCreateGroupFragment with Dagger's
 * Android support. The nested subcomponent's Factory is bound into a map keyed by the fragment
 * class, so a DispatchingAndroidInjector can look up that class and create a subcomponent to
 * inject the fragment.
 */
package com.valvilix.cappuccino.prompt.di;

import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector factory for {@link CreatePromptCreateGroupFragment}.
 */
@dagger.Module(subcomponents = PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.class)
public abstract class PromptFragmentModule_BindCreatePromptInviteFriendsFragment {
  /**
   * The class is abstract and its constructor is private, so it cannot be instantiated.
   */
  private PromptFragmentModule_BindCreatePromptInviteFriendsFragment() {}

  /**
   * A second binding under the same class key in one map would be a duplicate-key error in Dagger.
   */
  @Binds
  @IntoMap
  @ClassKey(CreatePromptCreateGroupFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreatePromptCreateGroupFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CreatePromptCreateGroupFragmentSubcomponent extends AndroidInjector<CreatePromptCreateGroupFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreatePromptCreateGroupFragment> {}
  }
}
