/*
 * Produces a PhoneBookDataSource by calling ContactsModule.providePhoneBookDataSource with a
 * PhoneBookNetworkService and a SharedPreferencesUtil. The module instance is held directly. The
 * two dependencies are held as providers and resolved only inside get. The static helper wraps the
 * module call in a null check, so a module method that returns null fails at once instead of
 * passing null onward.
 */
package com.valvilix.cappuccino.phonebook.di;

import com.valvilix.cappuccino.phonebook.data.PhoneBookDataSource;
import com.valvilix.cappuccino.phonebook.data.PhoneBookNetworkService;
import com.valvilix.cappuccino.utils.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsModule_ProvidePhoneBookDataSourceFactory implements Factory<PhoneBookDataSource> {
  private final ContactsModule module;

  private final Provider<PhoneBookNetworkService> networkServiceProvider;

  private final Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  public ContactsModule_ProvidePhoneBookDataSourceFactory(ContactsModule module,
      Provider<PhoneBookNetworkService> networkServiceProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.sharedPreferencesUtilProvider = sharedPreferencesUtilProvider;
  }

  @Override
  public PhoneBookDataSource get() {
    // The network service is resolved before the preferences utility. If either provider throws,
    // the module method is never reached.
    return providePhoneBookDataSource(module, networkServiceProvider.get(), sharedPreferencesUtilProvider.get());
  }

  public static ContactsModule_ProvidePhoneBookDataSourceFactory create(
      ContactsModule module, Provider<PhoneBookNetworkService> networkServiceProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider) {
    return new ContactsModule_ProvidePhoneBookDataSourceFactory(module, networkServiceProvider, sharedPreferencesUtilProvider);
  }

  public static PhoneBookDataSource providePhoneBookDataSource(ContactsModule instance,
      PhoneBookNetworkService networkService, SharedPreferencesUtil sharedPreferencesUtil) {
    // checkNotNullFromProvides throws a NullPointerException when the module result is null.
    // Otherwise it returns the result unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneBookDataSource(networkService, sharedPreferencesUtil));
  }
}
