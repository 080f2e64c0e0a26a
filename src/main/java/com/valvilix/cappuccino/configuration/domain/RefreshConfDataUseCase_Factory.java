/*
 * Supplies RefreshConfDataUseCase objects, each built from a ConfRepository typed by the same
 * configuration model T and from a SharedPreferences instance. create stores the two providers.
 * get resolves them in that order and hands them to newInstance, which calls the constructor and
 * can also be used without providers.
 */
package com.valvilix.cappuccino.configuration.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshConfDataUseCase_Factory<T extends AbstractConfiguration> implements Factory<RefreshConfDataUseCase<T>> {
  private final Provider<ConfRepository<T>> confRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RefreshConfDataUseCase_Factory(Provider<ConfRepository<T>> confRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.confRepositoryProvider = confRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RefreshConfDataUseCase<T> get() {
    // Each call builds a new use case. The repository and preferences inside it may still be
    // shared if their providers are scoped.
    return newInstance(confRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static <T extends AbstractConfiguration> RefreshConfDataUseCase_Factory<T> create(
      Provider<ConfRepository<T>> confRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RefreshConfDataUseCase_Factory<T>(confRepositoryProvider, sharedPreferencesProvider);
  }

  public static <T extends AbstractConfiguration> RefreshConfDataUseCase<T> newInstance(
      ConfRepository<T> confRepository, SharedPreferences sharedPreferences) {
    return new RefreshConfDataUseCase<T>(confRepository, sharedPreferences);
  }
}
