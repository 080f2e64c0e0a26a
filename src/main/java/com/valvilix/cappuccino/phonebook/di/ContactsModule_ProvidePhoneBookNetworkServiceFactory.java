/*
 * Creates a PhoneBookNetworkService by passing a NetworkBuilder and an OkHttpClient to
 * ContactsModule.providePhoneBookNetworkService. get resolves both providers on each call and
 * routes them through the static helper, which rejects a null result from the module. Its output
 * type matches what the data source factory in this package requests through its network service
 * provider.
 */
package com.valvilix.cappuccino.phonebook.di;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import com.valvilix.cappuccino.phonebook.data.PhoneBookNetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ContactsModule_ProvidePhoneBookNetworkServiceFactory implements Factory<PhoneBookNetworkService> {
  private final ContactsModule module;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ContactsModule_ProvidePhoneBookNetworkServiceFactory(ContactsModule module,
      Provider<NetworkBuilder> networkBuilderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.networkBuilderProvider = networkBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PhoneBookNetworkService get() {
    // Both arguments come from providers at call time. The module instance itself is fixed at
    // construction.
    return providePhoneBookNetworkService(module, networkBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static ContactsModule_ProvidePhoneBookNetworkServiceFactory create(
      ContactsModule module, Provider<NetworkBuilder> networkBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ContactsModule_ProvidePhoneBookNetworkServiceFactory(module, networkBuilderProvider, okHttpClientProvider);
  }

  public static PhoneBookNetworkService providePhoneBookNetworkService(ContactsModule instance,
      NetworkBuilder networkBuilder, OkHttpClient okHttpClient) {
    // A null from the module method becomes a NullPointerException here, rather than a null
    // service handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneBookNetworkService(networkBuilder, okHttpClient));
  }
}
