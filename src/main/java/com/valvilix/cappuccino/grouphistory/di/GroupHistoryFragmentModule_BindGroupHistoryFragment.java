/*
 * Registers GroupHistoryFragment with dagger.android. The module declares a subcomponent for the
 * fragment and puts that subcomponent's factory into the injector map, keyed by the fragment's
 * class. Injecting a fragment then finds its factory by class and builds the subcomponent that
 * fills its fields.
 */
package com.valvilix.cappuccino.grouphistory.di;

import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.class)
public abstract class GroupHistoryFragmentModule_BindGroupHistoryFragment {
  /**
   * Private constructor, because the module is only read for its annotations and is never
   * instantiated.
   */
  private GroupHistoryFragmentModule_BindGroupHistoryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GroupHistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupHistoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GroupHistoryFragmentSubcomponent extends AndroidInjector<GroupHistoryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupHistoryFragment> {}
  }
}
