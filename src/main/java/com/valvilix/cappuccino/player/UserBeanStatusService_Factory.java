/*
 * Supplies UserBeanStatusService instances to Dagger. get() asks the single provider for a
 * ReadBeanUseCase and passes it to newInstance, which calls the constructor, so each get() builds
 * a new service.
 */
package com.valvilix.cappuccino.player;

import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserBeanStatusService_Factory implements Factory<UserBeanStatusService> {
  private final Provider<ReadBeanUseCase> readBeanUseCaseProvider;

  /**
   * The provider is stored, not called, so the ReadBeanUseCase is resolved only when get() runs.
   */
  public UserBeanStatusService_Factory(Provider<ReadBeanUseCase> readBeanUseCaseProvider) {
    this.readBeanUseCaseProvider = readBeanUseCaseProvider;
  }

  @Override
  public UserBeanStatusService get() {
    return newInstance(readBeanUseCaseProvider.get());
  }

  public static UserBeanStatusService_Factory create(
      Provider<ReadBeanUseCase> readBeanUseCaseProvider) {
    return new UserBeanStatusService_Factory(readBeanUseCaseProvider);
  }

  public static UserBeanStatusService newInstance(ReadBeanUseCase readBeanUseCase) {
    return new UserBeanStatusService(readBeanUseCase);
  }
}
