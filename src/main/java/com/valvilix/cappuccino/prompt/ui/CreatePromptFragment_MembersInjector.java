/*
 * Sets the injected members of a CreatePromptFragment. The DaggerFragment base's androidInjector
 * is set through the base injector's static method, then this class sets
 * createPromptViewModelFactory and configuration. The providers given to the constructor or to
 * create are held unchanged and each is queried once per injectMembers call. The static per-field
 * setters can be reused by another injector.
 */
package com.valvilix.cappuccino.prompt.ui;

import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CreatePromptFragment_MembersInjector implements MembersInjector<CreatePromptFragment> {
  /**
   * Feeds only the base-class injector field.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CreatePromptViewModelFactory> createPromptViewModelFactoryProvider;

  private final Provider<Configuration> configurationProvider;

  public CreatePromptFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CreatePromptViewModelFactory> createPromptViewModelFactoryProvider,
      Provider<Configuration> configurationProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.createPromptViewModelFactoryProvider = createPromptViewModelFactoryProvider;
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<CreatePromptFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CreatePromptViewModelFactory> createPromptViewModelFactoryProvider,
      Provider<Configuration> configurationProvider) {
    // Same as calling the constructor.
    return new CreatePromptFragment_MembersInjector(androidInjectorProvider, createPromptViewModelFactoryProvider, configurationProvider);
  }

  @Override
  public void injectMembers(CreatePromptFragment instance) {
    // Fields are written in the order base class, view-model factory, configuration. If one get()
    // throws, the fields before it are already set.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCreatePromptViewModelFactory(instance, createPromptViewModelFactoryProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectCreatePromptViewModelFactory(CreatePromptFragment instance,
      CreatePromptViewModelFactory createPromptViewModelFactory) {
    instance.createPromptViewModelFactory = createPromptViewModelFactory;
  }

  /**
   * This is a direct assignment that accepts null as is. The configuration field must stay
   * non-private and visible from this package.
   */
  public static void injectConfiguration(CreatePromptFragment instance, Configuration configuration) {
    instance.configuration = configuration;
  }
}
