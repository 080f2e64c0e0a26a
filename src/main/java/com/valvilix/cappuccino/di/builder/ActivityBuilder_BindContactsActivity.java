/*
 * Makes ContactsActivity injectable through dagger.android by adding the factory for its own
 * subcomponent to the class-keyed map of injector factories.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.phonebook.ui.ContactsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindContactsActivity {
  private ActivityBuilder_BindContactsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ContactsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContactsActivitySubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules of its own, so it can only inject bindings that its parent
   * component exposes to it.
   */
  @Subcomponent
  public interface ContactsActivitySubcomponent extends AndroidInjector<ContactsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactsActivity> {}
  }
}
