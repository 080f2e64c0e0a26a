package com.valvilix.cappuccino.reactions.di;

import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector subcomponent for {@link ReactionToBeanFragment}.
 */
@dagger.Module(
    subcomponents = ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent.class
)
public abstract class ReactionListBeanFragmentModule_BindReactionToBeanFragment {
  /**
   * Never instantiated; the class only carries the binding declarations.
   */
  private ReactionListBeanFragmentModule_BindReactionToBeanFragment() {}

  /**
   * Puts the subcomponent factory into the injector map under {@code ReactionToBeanFragment}.
   */
  @Binds
  @IntoMap
  @ClassKey(ReactionToBeanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReactionToBeanFragmentSubcomponent.Factory builder);

  /**
   * Injector subcomponent for {@code ReactionToBeanFragment}.
   */
  @Subcomponent
  public interface ReactionToBeanFragmentSubcomponent extends
      AndroidInjector<ReactionToBeanFragment> {

    /**
     * The map entry keyed by ReactionToBeanFragment depends on this factory. Dropping it leaves
     * that fragment without an injector.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReactionToBeanFragment> {}
  }
}
