/*
 * Assembles ClearAndRefreshUseCase objects from four dependencies: a CappuccinoRepository, a
 * UserManager, the File passed as cacheDir and an Android Context. create keeps the four
 * providers. get resolves them in a fixed order and passes them to newInstance, which calls the
 * constructor with the same argument order. Any change to the constructor's parameter list must be
 * mirrored in the fields, create, get and newInstance together.
 */
package com.valvilix.cappuccino.core.domain;

import android.content.Context;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class ClearAndRefreshUseCase_Factory implements Factory<ClearAndRefreshUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<File> cacheDirProvider;

  private final Provider<Context> contextProvider;

  public ClearAndRefreshUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<File> cacheDirProvider,
      Provider<Context> contextProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClearAndRefreshUseCase get() {
    // Providers are resolved in repository, user manager, cache directory, context order. That
    // order must match newInstance's parameters, because cacheDir and context have distinct types
    // but the call is positional.
    return newInstance(cappuccinoRepositoryProvider.get(), userManagerProvider.get(), cacheDirProvider.get(), contextProvider.get());
  }

  public static ClearAndRefreshUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<File> cacheDirProvider,
      Provider<Context> contextProvider) {
    return new ClearAndRefreshUseCase_Factory(cappuccinoRepositoryProvider, userManagerProvider, cacheDirProvider, contextProvider);
  }

  /**
   * Builds the use case directly from already-resolved values, bypassing the providers.
   */
  public static ClearAndRefreshUseCase newInstance(CappuccinoRepository cappuccinoRepository,
      UserManager userManager, File cacheDir, Context context) {
    return new ClearAndRefreshUseCase(cappuccinoRepository, userManager, cacheDir, context);
  }
}
