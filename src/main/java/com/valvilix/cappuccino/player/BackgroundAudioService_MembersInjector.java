/*
 * Fills the readBeanUseCase and userBeanStatusService fields of an already-created
 * BackgroundAudioService for Dagger member injection. injectMembers gets one value from each
 * provider and assigns it through the matching static inject method, and those static methods can
 * also be called alone to set a single field.
 */
package com.valvilix.cappuccino.player;

import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundAudioService_MembersInjector implements MembersInjector<BackgroundAudioService> {
  private final Provider<ReadBeanUseCase> readBeanUseCaseProvider;

  private final Provider<UserBeanStatusService> userBeanStatusServiceProvider;

  public BackgroundAudioService_MembersInjector(
      Provider<ReadBeanUseCase> readBeanUseCaseProvider,
      Provider<UserBeanStatusService> userBeanStatusServiceProvider) {
    this.readBeanUseCaseProvider = readBeanUseCaseProvider;
    this.userBeanStatusServiceProvider = userBeanStatusServiceProvider;
  }

  public static MembersInjector<BackgroundAudioService> create(
      Provider<ReadBeanUseCase> readBeanUseCaseProvider,
      Provider<UserBeanStatusService> userBeanStatusServiceProvider) {
    return new BackgroundAudioService_MembersInjector(readBeanUseCaseProvider, userBeanStatusServiceProvider);
  }

  @Override
  public void injectMembers(BackgroundAudioService instance) {
    // The read use case is injected before the status service; if the second provider throws, the
    // first field is already set and the service is left only partly injected.
    injectReadBeanUseCase(instance, readBeanUseCaseProvider.get());
    injectUserBeanStatusService(instance, userBeanStatusServiceProvider.get());
  }

  public static void injectReadBeanUseCase(BackgroundAudioService instance,
      ReadBeanUseCase readBeanUseCase) {
    instance.readBeanUseCase = readBeanUseCase;
  }

  public static void injectUserBeanStatusService(BackgroundAudioService instance,
      UserBeanStatusService userBeanStatusService) {
    instance.userBeanStatusService = userBeanStatusService;
  }
}
