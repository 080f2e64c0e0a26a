/*
 * Wraps ContactsModule.providePhoneBookRepository so that a PhoneBookRepository can be requested
 * through a Factory. It keeps the module and a PhoneBookDataSource provider. get pulls a data
 * source and passes it to the static helper, which calls the module and refuses a null result.
 */
package com.valvilix.cappuccino.phonebook.di;

import com.valvilix.cappuccino.phonebook.data.PhoneBookDataSource;
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsModule_ProvidePhoneBookRepositoryFactory implements Factory<PhoneBookRepository> {
  private final ContactsModule module;

  private final Provider<PhoneBookDataSource> phoneBookDataSourceProvider;

  public ContactsModule_ProvidePhoneBookRepositoryFactory(ContactsModule module,
      Provider<PhoneBookDataSource> phoneBookDataSourceProvider) {
    this.module = module;
    this.phoneBookDataSourceProvider = phoneBookDataSourceProvider;
  }

  @Override
  public PhoneBookRepository get() {
    // The data source is requested only when a repository is requested, so building this factory
    // does not obtain one.
    return providePhoneBookRepository(module, phoneBookDataSourceProvider.get());
  }

  public static ContactsModule_ProvidePhoneBookRepositoryFactory create(ContactsModule module,
      Provider<PhoneBookDataSource> phoneBookDataSourceProvider) {
    return new ContactsModule_ProvidePhoneBookRepositoryFactory(module, phoneBookDataSourceProvider);
  }

  public static PhoneBookRepository providePhoneBookRepository(ContactsModule instance,
      PhoneBookDataSource phoneBookDataSource) {
    // A null repository from the module triggers a NullPointerException inside
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneBookRepository(phoneBookDataSource));
  }
}
