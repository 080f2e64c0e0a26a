package com.valvilix.cappuccino.reactions.di;

import com.valvilix.cappuccino.reactions.ui.ReactionListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector subcomponent for {@link ReactionListFragment}.
 */
@dagger.Module(
    subcomponents = ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent.class
)
public abstract class ReactionListBeanFragmentModule_BindReactionListFragment {
  /**
   * Never instantiated; the class only carries the binding declarations.
   */
  private ReactionListBeanFragmentModule_BindReactionListFragment() {}

  /**
   * Puts the subcomponent factory into the injector map under {@code ReactionListFragment}.
   */
  @Binds
  @IntoMap
  @ClassKey(ReactionListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReactionListFragmentSubcomponent.Factory builder);

  /**
   * Injector subcomponent for {@code ReactionListFragment}.
   */
  @Subcomponent
  public interface ReactionListFragmentSubcomponent extends
      AndroidInjector<ReactionListFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReactionListFragment> {}
  }
}
