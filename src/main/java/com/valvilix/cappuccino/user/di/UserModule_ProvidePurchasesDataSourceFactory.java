/*
 * Dagger factory around UserModule.providePurchasesDataSource. get resolves a Context and a
 * UserManager from their providers and hands them to the static provide method. That method calls
 * the module and rejects a null result.
 */
package com.valvilix.cappuccino.user.di;

import android.content.Context;

import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.user.data.PurchasesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PurchasesDataSource through UserModule from a context and the user manager resolved on
 * every get().
 */
public final class UserModule_ProvidePurchasesDataSourceFactory implements Factory<PurchasesDataSource> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  public UserModule_ProvidePurchasesDataSourceFactory(UserModule module, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PurchasesDataSource get() {
    // Context is resolved before UserManager on each call; nothing is cached here.
    return providePurchasesDataSource(module, contextProvider.get(), userManagerProvider.get());
  }

  public static UserModule_ProvidePurchasesDataSourceFactory create(UserModule module, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider) {
    return new UserModule_ProvidePurchasesDataSourceFactory(module, contextProvider, userManagerProvider);
  }

  public static PurchasesDataSource providePurchasesDataSource(UserModule instance, Context context, UserManager userManager) {
    // A null from the module throws a NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providePurchasesDataSource(context, userManager));
  }
}
