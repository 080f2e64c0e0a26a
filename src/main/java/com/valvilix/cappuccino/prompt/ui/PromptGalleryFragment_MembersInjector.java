/*
 * Sets the single injected field of a PromptGalleryFragment, its viewModelFactory, with one get()
 * from the stored provider per injectMembers call. No base-class injector is involved; the
 * fragment triggers this itself through AndroidSupportInjection in onAttach.
 */
package com.valvilix.cappuccino.prompt.ui;

import com.valvilix.cappuccino.prompt.presentation.PromptGalleryViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromptGalleryFragment_MembersInjector implements MembersInjector<PromptGalleryFragment> {
  private final Provider<PromptGalleryViewModelFactory> viewModelFactoryProvider;

  public PromptGalleryFragment_MembersInjector(
      Provider<PromptGalleryViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PromptGalleryFragment> create(
      Provider<PromptGalleryViewModelFactory> viewModelFactoryProvider) {
    return new PromptGalleryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PromptGalleryFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PromptGalleryFragment instance,
      PromptGalleryViewModelFactory viewModelFactory) {
    // This is a direct write, so viewModelFactory must stay a non-private lateinit property whose
    // backing field this package can see.
    instance.viewModelFactory = viewModelFactory;
  }
}
