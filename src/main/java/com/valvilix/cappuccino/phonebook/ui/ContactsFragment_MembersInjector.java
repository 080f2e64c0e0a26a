/*
 * Fills the contactsViewModelFactory field of a ContactsFragment. create and the constructor only
 * store the Provider. The factory is obtained later, in injectMembers, and passed to the static
 * setter, which other code can also call to assign a chosen value without a Provider.
 */
package com.valvilix.cappuccino.phonebook.ui;

import com.valvilix.cappuccino.phonebook.ContactsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<ContactsViewModelFactory> contactsViewModelFactoryProvider;

  public ContactsFragment_MembersInjector(
      Provider<ContactsViewModelFactory> contactsViewModelFactoryProvider) {
    this.contactsViewModelFactoryProvider = contactsViewModelFactoryProvider;
  }

  public static MembersInjector<ContactsFragment> create(
      Provider<ContactsViewModelFactory> contactsViewModelFactoryProvider) {
    return new ContactsFragment_MembersInjector(contactsViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // Whatever the Provider returns is assigned as is; the setter does no null check.
    injectContactsViewModelFactory(instance, contactsViewModelFactoryProvider.get());
  }

  public static void injectContactsViewModelFactory(ContactsFragment instance,
      ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }
}
