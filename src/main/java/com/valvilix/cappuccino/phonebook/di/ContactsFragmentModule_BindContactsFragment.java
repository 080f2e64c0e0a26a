/*
 * Registers ContactsFragment for member injection through dagger.android. The module declares a
 * subcomponent, and that subcomponent's factory is bound into the map of AndroidInjector factories
 * under the ContactsFragment class key.
 */
package com.valvilix.cappuccino.phonebook.di;

import com.valvilix.cappuccino.phonebook.ui.ContactsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.class
)
public abstract class ContactsFragmentModule_BindContactsFragment {
  private ContactsFragmentModule_BindContactsFragment() {}

  /**
   * The class key lets a DispatchingAndroidInjector find this factory when it is asked to inject a
   * ContactsFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(ContactsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContactsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ContactsFragmentSubcomponent extends AndroidInjector<ContactsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ContactsFragment> {}
  }
}
