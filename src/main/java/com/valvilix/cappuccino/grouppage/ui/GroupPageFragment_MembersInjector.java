/*
 * Fills four fields of a GroupPageFragment from providers captured at construction: a player
 * view-model factory, a group view-model factory, a UserManager and a Coil ImageLoader.
 * injectMembers fetches each value from its provider and passes it to a matching static setter,
 * which assigns the field directly. The setters can also be called on their own with values
 * already in hand, with no provider involved.
 */
package com.valvilix.cappuccino.grouppage.ui;

import coil.ImageLoader;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory;
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupPageFragment_MembersInjector implements MembersInjector<GroupPageFragment> {
  private final Provider<PlayerViewModelFactory> viewModelFactoryProvider;

  private final Provider<GroupViewModelFactory> membersViewModelFactoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public GroupPageFragment_MembersInjector(
      Provider<PlayerViewModelFactory> viewModelFactoryProvider,
      Provider<GroupViewModelFactory> membersViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<ImageLoader> imageLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.membersViewModelFactoryProvider = membersViewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<GroupPageFragment> create(
      Provider<PlayerViewModelFactory> viewModelFactoryProvider,
      Provider<GroupViewModelFactory> membersViewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new GroupPageFragment_MembersInjector(viewModelFactoryProvider, membersViewModelFactoryProvider, userManagerProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(GroupPageFragment instance) {
    // Fields are filled in a fixed order: player factory, group factory, user manager, then image
    // loader. If a provider throws, the sequence stops, so earlier fields are already assigned and
    // later ones stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMembersViewModelFactory(instance, membersViewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModelFactory(GroupPageFragment instance,
      PlayerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMembersViewModelFactory(GroupPageFragment instance,
      GroupViewModelFactory membersViewModelFactory) {
    instance.membersViewModelFactory = membersViewModelFactory;
  }

  /**
   * Each setter only assigns the field and does no null check, so whatever the provider returns,
   * null included, lands in the fragment as is.
   */
  public static void injectUserManager(GroupPageFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectImageLoader(GroupPageFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
