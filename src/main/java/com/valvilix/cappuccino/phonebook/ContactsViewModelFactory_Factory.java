/*
 * Builds ContactsViewModelFactory instances from a PhoneBookRepository provider and a UserManager
 * provider. The constructor and create only store the providers, so nothing is resolved until get
 * runs. get then asks both providers and passes the results to newInstance, which calls the
 * constructor.
 */
package com.valvilix.cappuccino.phonebook;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModelFactory_Factory implements Factory<ContactsViewModelFactory> {
  private final Provider<PhoneBookRepository> phoneBookRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public ContactsViewModelFactory_Factory(
      Provider<PhoneBookRepository> phoneBookRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.phoneBookRepositoryProvider = phoneBookRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ContactsViewModelFactory get() {
    // The repository is fetched before the user manager, and both are requested again on every get
    // call.
    return newInstance(phoneBookRepositoryProvider.get(), userManagerProvider.get());
  }

  public static ContactsViewModelFactory_Factory create(
      Provider<PhoneBookRepository> phoneBookRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new ContactsViewModelFactory_Factory(phoneBookRepositoryProvider, userManagerProvider);
  }

  public static ContactsViewModelFactory newInstance(
      PhoneBookRepository phoneBookRepository, UserManager userManager) {
    return new ContactsViewModelFactory(phoneBookRepository, userManager);
  }
}
