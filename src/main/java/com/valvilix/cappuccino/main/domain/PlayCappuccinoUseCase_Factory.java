/*
 * Supplies PlayCappuccinoUseCase instances to Dagger. get() resolves a CappuccinoRepository, a
 * UserManager and a UserPreferences from the three providers and passes them to newInstance, which
 * calls the use case constructor. create wraps the providers into a factory, and newInstance
 * serves callers that already hold all three dependencies.
 */
package com.valvilix.cappuccino.main.domain;

import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.core.domain.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayCappuccinoUseCase_Factory implements Factory<PlayCappuccinoUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building this factory
   * does not create the repository, user manager or preferences; that waits until get().
   */
  public PlayCappuccinoUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PlayCappuccinoUseCase get() {
    // Java evaluates the arguments left to right, so the repository provider is asked first; if
    // any provider throws, no use case is built.
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get(), userPreferencesProvider.get());
  }

  public static PlayCappuccinoUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new PlayCappuccinoUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider, userPreferencesProvider);
  }

  public static PlayCappuccinoUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager, UserPreferences userPreferences) {
    return new PlayCappuccinoUseCase(cappuccinoRepository, userManager, userPreferences);
  }
}
