/*
 * Builds GetGroupLikedUseCase from one CappuccinoRepository provider. get() resolves the
 * repository and passes it to newInstance, which calls the use case constructor, so every call
 * yields a new use case.
 */
package com.valvilix.cappuccino.like.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGroupLikedUseCase_Factory implements Factory<GetGroupLikedUseCase> {
  private final Provider<CappuccinoRepository> repositoryProvider;

  public GetGroupLikedUseCase_Factory(Provider<CappuccinoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGroupLikedUseCase get() {
    // The repository is looked up on each call, not stored, so the provider decides whether use
    // cases share one repository.
    return newInstance(repositoryProvider.get());
  }

  public static GetGroupLikedUseCase_Factory create(
      Provider<CappuccinoRepository> repositoryProvider) {
    return new GetGroupLikedUseCase_Factory(repositoryProvider);
  }

  public static GetGroupLikedUseCase newInstance(CappuccinoRepository repository) {
    return new GetGroupLikedUseCase(repository);
  }
}
