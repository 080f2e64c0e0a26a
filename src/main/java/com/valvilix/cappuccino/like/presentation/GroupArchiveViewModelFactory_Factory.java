/*
 * Builds GroupArchiveViewModelFactory objects for Dagger's object graph. get() pulls one
 * GetGroupLikedUseCase and one GetCappuccinoUrlUseCase from the stored providers and passes them,
 * in that order, to newInstance, which calls the constructor. create is the static way to wire the
 * factory from providers, and newInstance lets callers that already hold both use cases skip the
 * providers.
 */
package com.valvilix.cappuccino.like.presentation;

import com.valvilix.cappuccino.like.domain.GetCappuccinoUrlUseCase;
import com.valvilix.cappuccino.like.domain.GetGroupLikedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupArchiveViewModelFactory_Factory implements Factory<GroupArchiveViewModelFactory> {
  private final Provider<GetGroupLikedUseCase> likedUseCaseProvider;

  private final Provider<GetCappuccinoUrlUseCase> getCappuccinoUrlUseCaseProvider;

  public GroupArchiveViewModelFactory_Factory(
      Provider<GetGroupLikedUseCase> likedUseCaseProvider,
      Provider<GetCappuccinoUrlUseCase> getCappuccinoUrlUseCaseProvider) {
    this.likedUseCaseProvider = likedUseCaseProvider;
    this.getCappuccinoUrlUseCaseProvider = getCappuccinoUrlUseCaseProvider;
  }

  @Override
  public GroupArchiveViewModelFactory get() {
    // Each call constructs a new GroupArchiveViewModelFactory with its own constructor call;
    // whether the two use cases are shared between calls depends only on what their providers
    // return.
    return newInstance(likedUseCaseProvider.get(), getCappuccinoUrlUseCaseProvider.get());
  }

  public static GroupArchiveViewModelFactory_Factory create(
      Provider<GetGroupLikedUseCase> likedUseCaseProvider,
      Provider<GetCappuccinoUrlUseCase> getCappuccinoUrlUseCaseProvider) {
    return new GroupArchiveViewModelFactory_Factory(likedUseCaseProvider, getCappuccinoUrlUseCaseProvider);
  }

  public static GroupArchiveViewModelFactory newInstance(GetGroupLikedUseCase likedUseCase,
      GetCappuccinoUrlUseCase getCappuccinoUrlUseCase) {
    return new GroupArchiveViewModelFactory(likedUseCase, getCappuccinoUrlUseCase);
  }
}
