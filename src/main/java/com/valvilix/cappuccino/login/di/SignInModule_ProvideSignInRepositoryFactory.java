/*
 * Serves the SignInRepository interface from a SignInDataRepository. get() resolves the concrete
 * repository, then SignInModule.provideSignInRepository returns it as the interface through the
 * static provideSignInRepository, which rejects null with NullPointerException.
 */
package com.valvilix.cappuccino.login.di;

import com.valvilix.cappuccino.login.data.SignInDataRepository;
import com.valvilix.cappuccino.login.domain.SignInRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls SignInModule.provideSignInRepository with the arguments its providers give.
 */
public final class SignInModule_ProvideSignInRepositoryFactory implements Factory<SignInRepository> {
  private final SignInModule module;

  /**
   * Resolved again on each get(); this factory keeps no repository between calls.
   */
  private final Provider<SignInDataRepository> repositoryProvider;

  public SignInModule_ProvideSignInRepositoryFactory(
      SignInModule module,
      Provider<SignInDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignInRepository get() {
    return provideSignInRepository(module, repositoryProvider.get());
  }

  public static SignInModule_ProvideSignInRepositoryFactory create(
      SignInModule module,
      Provider<SignInDataRepository> repositoryProvider) {
    return new SignInModule_ProvideSignInRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Lets callers bind an already built SignInDataRepository without a factory instance; the module
   * is still called on every use.
   */
  public static SignInRepository provideSignInRepository(
      SignInModule instance,
      SignInDataRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSignInRepository(repository));
  }
}
