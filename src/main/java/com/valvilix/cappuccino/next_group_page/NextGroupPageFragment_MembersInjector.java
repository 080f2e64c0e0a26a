/*
 * Sets the view-model factory and the UserManager on a NextGroupPageFragment. injectMembers reads
 * one value from each provider and assigns it through the static helpers. Unlike the other
 * fragment injector here, it sets no Android injector field.
 */
package com.valvilix.cappuccino.next_group_page;

import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NextGroupPageFragment_MembersInjector implements MembersInjector<NextGroupPageFragment> {
  private final Provider<NexGroupPageViewModelFactory> viewModelFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public NextGroupPageFragment_MembersInjector(
      Provider<NexGroupPageViewModelFactory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<NextGroupPageFragment> create(
      Provider<NexGroupPageViewModelFactory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new NextGroupPageFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(NextGroupPageFragment instance) {
    // The factory is assigned first, then the UserManager, and both providers are read at
    // injection time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * These static helpers write the fragment's fields directly, so callers that already hold the
   * values can use them.
   */
  public static void injectViewModelFactory(NextGroupPageFragment instance,
      NexGroupPageViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUserManager(NextGroupPageFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
