/*
 * Registers GroupMemberFragment with dagger.android. A subcomponent is declared for the fragment,
 * and its factory is bound into the injector map under the fragment's class key. Injecting a
 * GroupMemberFragment looks that factory up by class.
 */
package com.valvilix.cappuccino.grouppage.di;

import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.class)
public abstract class GroupMemberFragmentModule_BindGroupMemberFragment {
  /**
   * Never instantiated; Dagger reads only the abstract binding and the annotations.
   */
  private GroupMemberFragmentModule_BindGroupMemberFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GroupMemberFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupMemberFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GroupMemberFragmentSubcomponent extends AndroidInjector<GroupMemberFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupMemberFragment> {}
  }
}
