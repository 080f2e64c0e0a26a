/*
 * Injects a HomeFragment: injectMembers resolves a HomeViewModelFactory and a
 * RemoteConfigDataSource from their providers and assigns them, in that order, through the static
 * setters. The setters write the fields directly, so both fields must stay visible to this
 * package; making either one private would stop this class compiling.
 */
package com.valvilix.cappuccino.home.ui;

import com.valvilix.cappuccino.home.presentation.HomeViewModelFactory;
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets a HomeFragment's view-model factory and remote config source.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Named viewModeFactory to match the fragment's field; renaming that field needs the same change
   * here.
   */
  private final Provider<HomeViewModelFactory> viewModeFactoryProvider;

  private final Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider;

  public HomeFragment_MembersInjector(Provider<HomeViewModelFactory> viewModeFactoryProvider,
      Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider) {
    this.viewModeFactoryProvider = viewModeFactoryProvider;
    this.remoteConfigDataSourceProvider = remoteConfigDataSourceProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomeViewModelFactory> viewModeFactoryProvider,
      Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider) {
    return new HomeFragment_MembersInjector(viewModeFactoryProvider, remoteConfigDataSourceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each call resolves new values from both providers, so injecting the same fragment twice
    // overwrites the earlier ones.
    injectViewModeFactory(instance, viewModeFactoryProvider.get());
    injectRemoteConfigDataSource(instance, remoteConfigDataSourceProvider.get());
  }

  public static void injectViewModeFactory(HomeFragment instance,
      HomeViewModelFactory viewModeFactory) {
    instance.viewModeFactory = viewModeFactory;
  }

  public static void injectRemoteConfigDataSource(HomeFragment instance,
      RemoteConfigDataSource remoteConfigDataSource) {
    instance.remoteConfigDataSource = remoteConfigDataSource;
  }
}
