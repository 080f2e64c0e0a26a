/*
 * Registers InviteFriendsFragment for member injection by declaring a subcomponent for it. That
 * subcomponent's factory is bound into the AndroidInjector factory map under the
 * InviteFriendsFragment class key.
 */
package com.valvilix.cappuccino.phonebook.di;

import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent.class
)
public abstract class InviteFriendsFragmentModule_BindContactsFragment {
  private InviteFriendsFragmentModule_BindContactsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(InviteFriendsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InviteFriendsFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent is an AndroidInjector for InviteFriendsFragment, and its nested Factory is
   * what the map entry above exposes.
   */
  @Subcomponent
  public interface InviteFriendsFragmentSubcomponent extends AndroidInjector<InviteFriendsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<InviteFriendsFragment> {}
  }
}
