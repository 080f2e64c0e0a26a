/*
 * Registers a subcomponent that can inject ReactionListToBeanFragment. Its factory is bound into a
 * map keyed by the fragment's class. Android injection looks up that key and builds a subcomponent
 * whose inject call fills the fragment's members, so without this entry injecting the fragment
 * fails because no factory is bound for its class.
 */
package com.valvilix.cappuccino.reactions.di;

import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector subcomponent for {@link ReactionListToBeanFragment}.
 */
@dagger.Module(
    subcomponents = ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent.class
)
public abstract class ReactionListBeanFragmentModule_BindReactionListToBeanFragment {
  /**
   * The constructor is private because the class only carries binding declarations and is never
   * instantiated.
   */
  private ReactionListBeanFragmentModule_BindReactionListToBeanFragment() {}

  /**
   * Puts the subcomponent factory into the injector map under {@code ReactionListToBeanFragment}.
   */
  @Binds
  @IntoMap
  @ClassKey(ReactionListToBeanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReactionListToBeanFragmentSubcomponent.Factory builder);

  /**
   * Injector subcomponent for {@code ReactionListToBeanFragment}.
   */
  @Subcomponent
  public interface ReactionListToBeanFragmentSubcomponent extends
      AndroidInjector<ReactionListToBeanFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReactionListToBeanFragment> {}
  }
}
