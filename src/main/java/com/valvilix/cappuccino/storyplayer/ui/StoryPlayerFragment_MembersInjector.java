/*
 * Sets the single viewModelFactory field of a StoryPlayerFragment from a Dagger provider.
 * injectMembers reads the provider once per call and hands the value to the static setter, which
 * callers holding a factory can also use directly.
 */
package com.valvilix.cappuccino.storyplayer.ui;

import com.valvilix.cappuccino.storyplayer.StoryPlayerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryPlayerFragment_MembersInjector implements MembersInjector<StoryPlayerFragment> {
  private final Provider<StoryPlayerViewModelFactory> viewModelFactoryProvider;

  public StoryPlayerFragment_MembersInjector(
      Provider<StoryPlayerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<StoryPlayerFragment> create(
      Provider<StoryPlayerViewModelFactory> viewModelFactoryProvider) {
    return new StoryPlayerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(StoryPlayerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(StoryPlayerFragment instance,
      StoryPlayerViewModelFactory viewModelFactory) {
    // Direct assignment with no null check; the field has to stay visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
