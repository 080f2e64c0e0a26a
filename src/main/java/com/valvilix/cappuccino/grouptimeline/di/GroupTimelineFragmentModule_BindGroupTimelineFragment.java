/*
 * Registers, through Dagger's Android injection, a subcomponent that injects
 * GroupTimelineFragment. The subcomponent's factory is bound into a map keyed by the fragment
 * class, so an injector lookup for that class finds this factory.
 */
package com.valvilix.cappuccino.grouptimeline.di;

import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.class
)
public abstract class GroupTimelineFragmentModule_BindGroupTimelineFragment {
  private GroupTimelineFragmentModule_BindGroupTimelineFragment() {}

  /**
   * Binds the subcomponent factory as an AndroidInjector.Factory map entry; a second binding under
   * the same class key would clash in the map.
   */
  @Binds
  @IntoMap
  @ClassKey(GroupTimelineFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupTimelineFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GroupTimelineFragmentSubcomponent extends AndroidInjector<GroupTimelineFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupTimelineFragment> {}
  }
}
