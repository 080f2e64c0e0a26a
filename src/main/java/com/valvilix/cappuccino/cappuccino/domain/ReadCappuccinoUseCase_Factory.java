/*
 * Supplies ReadCappuccinoUseCase objects whose single dependency, a CappuccinoRepository, comes
 * from a provider on each get call and is passed to newInstance.
 */
package com.valvilix.cappuccino.cappuccino.domain;

import com.valvilix.cappuccino.core.domain.CappuccinoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadCappuccinoUseCase_Factory implements Factory<ReadCappuccinoUseCase> {
  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  public ReadCappuccinoUseCase_Factory(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider) {
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
  }

  @Override
  public ReadCappuccinoUseCase get() {
    // No instance is kept, so every call builds a new use case, and any caching has to come from
    // outside this class.
    return newInstance(cappuccinoRepositoryProvider.get());
  }

  public static ReadCappuccinoUseCase_Factory create(
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider) {
    return new ReadCappuccinoUseCase_Factory(cappuccinoRepositoryProvider);
  }

  public static ReadCappuccinoUseCase newInstance(CappuccinoRepository cappuccinoRepository) {
    return new ReadCappuccinoUseCase(cappuccinoRepository);
  }
}
