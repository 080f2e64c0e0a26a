/*
 * Builds LikeUseCase from a single CappuccinoRepository provider. get() resolves the repository
 * through the provider and hands it to newInstance, which calls the constructor. The factory holds
 * no cached use case.
 */
package com.valvilix.cappuccino.like.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikeUseCase_Factory implements Factory<LikeUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  public LikeUseCase_Factory(Provider<CappuccinoRepository> cappuccinoRepositoryProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
  }

  @Override
  public LikeUseCase get() {
    // Resolving the repository here rather than in the constructor delays its creation until a
    // LikeUseCase is actually requested.
    return newInstance(cappuccinoRepositoryProvider.get());
  }

  public static LikeUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider) {
    return new LikeUseCase_Factory(cappuccinoRepositoryProvider);
  }

  public static LikeUseCase newInstance(CappuccinoRepository cappuccinoRepository) {
    return new LikeUseCase(cappuccinoRepository);
  }
}
