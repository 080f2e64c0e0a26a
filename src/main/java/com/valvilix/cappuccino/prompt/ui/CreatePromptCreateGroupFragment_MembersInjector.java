/*
 * Injects a CreatePromptCreateGroupFragment in three steps during injectMembers. First the
 * DaggerFragment base receives its Android injector through DaggerFragment_MembersInjector. Then
 * this class's static setters fill the fragment's createPromptViewModelFactory and configuration
 * fields. Each value is a single get() from a provider stored at construction.
 */
package com.valvilix.cappuccino.prompt.ui;

import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CreatePromptCreateGroupFragment_MembersInjector implements MembersInjector<CreatePromptCreateGroupFragment> {
  /**
   * Used only to fill the DaggerFragment base's androidInjector. This class writes no other
   * injector field.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CreatePromptViewModelFactory> createPromptViewModelFactoryProvider;

  private final Provider<Configuration> configurationProvider;

  /**
   * Keeps the three providers unresolved until injectMembers runs.
   */
  public CreatePromptCreateGroupFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CreatePromptViewModelFactory> createPromptViewModelFactoryProvider,
      Provider<Configuration> configurationProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.createPromptViewModelFactoryProvider = createPromptViewModelFactoryProvider;
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<CreatePromptCreateGroupFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CreatePromptViewModelFactory> createPromptViewModelFactoryProvider,
      Provider<Configuration> configurationProvider) {
    return new CreatePromptCreateGroupFragment_MembersInjector(androidInjectorProvider, createPromptViewModelFactoryProvider, configurationProvider);
  }

  @Override
  public void injectMembers(CreatePromptCreateGroupFragment instance) {
    // The base-class field is written first, then the subclass fields. A provider that throws
    // stops the sequence, leaving the earlier fields already written.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCreatePromptViewModelFactory(instance, createPromptViewModelFactoryProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectCreatePromptViewModelFactory(CreatePromptCreateGroupFragment instance,
      CreatePromptViewModelFactory createPromptViewModelFactory) {
    // This is a plain field store, so createPromptViewModelFactory must stay non-private and
    // package-visible for it to compile.
    instance.createPromptViewModelFactory = createPromptViewModelFactory;
  }

  public static void injectConfiguration(CreatePromptCreateGroupFragment instance, Configuration configuration) {
    instance.configuration = configuration;
  }
}
