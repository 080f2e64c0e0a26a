/*
 * Sets the injector field of a ContactsActivity from a Provider. injectMembers asks the provider
 * for a DispatchingAndroidInjector on every call and hands it to the static injectInjector, which
 * writes the field directly, so that field must be visible from this package.
 */
package com.valvilix.cappuccino.phonebook.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ContactsActivity_MembersInjector implements MembersInjector<ContactsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public ContactsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<ContactsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    return new ContactsActivity_MembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(ContactsActivity instance) {
    // The Provider is asked for a value at each injection, not when this object is built.
    injectInjector(instance, injectorProvider.get());
  }

  public static void injectInjector(ContactsActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
