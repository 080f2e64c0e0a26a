/*
 * Supplies InviteFriendsViewModelFactory objects built from a PhoneBookRepository and a
 * UserManager. Construction and create keep only the two providers. get pulls one value from each
 * and hands them to newInstance, which calls the constructor with the arguments in the same order.
 */
package com.valvilix.cappuccino.phonebook;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteFriendsViewModelFactory_Factory implements Factory<InviteFriendsViewModelFactory> {
  private final Provider<PhoneBookRepository> phoneBookRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public InviteFriendsViewModelFactory_Factory(
      Provider<PhoneBookRepository> phoneBookRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.phoneBookRepositoryProvider = phoneBookRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public InviteFriendsViewModelFactory get() {
    // Each call to get asks both providers again, so whether two results share dependencies
    // depends on how those providers are scoped.
    return newInstance(phoneBookRepositoryProvider.get(), userManagerProvider.get());
  }

  public static InviteFriendsViewModelFactory_Factory create(
      Provider<PhoneBookRepository> phoneBookRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new InviteFriendsViewModelFactory_Factory(phoneBookRepositoryProvider, userManagerProvider);
  }

  public static InviteFriendsViewModelFactory newInstance(
      PhoneBookRepository phoneBookRepository, UserManager userManager) {
    return new InviteFriendsViewModelFactory(phoneBookRepository, userManager);
  }
}
