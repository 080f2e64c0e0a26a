/*
 * Builds GetCappuccinosStatusUseCase objects. get() takes a CappuccinoRepository from the stored
 * provider and passes it to newInstance, which calls the use case's constructor; create only wraps
 * the provider.
 */
package com.valvilix.cappuccino.home.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCappuccinosStatusUseCase_Factory implements Factory<GetCappuccinosStatusUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  public GetCappuccinosStatusUseCase_Factory(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
  }

  @Override
  public GetCappuccinosStatusUseCase get() {
    // Each call constructs a new use case; only the repository may be shared, depending on how its
    // provider is scoped.
    return newInstance(cappuccinoRepositoryProvider.get());
  }

  public static GetCappuccinosStatusUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider) {
    return new GetCappuccinosStatusUseCase_Factory(cappuccinoRepositoryProvider);
  }

  public static GetCappuccinosStatusUseCase newInstance(CappuccinoRepository cappuccinoRepository) {
    return new GetCappuccinosStatusUseCase(cappuccinoRepository);
  }
}
