/*
 * Injects a SendTokenUseCase into a CappuccinoFirebaseMessagingService that already exists, by
 * writing its sendTokenUseCase field directly. The service is built outside Dagger, so this
 * members injection must run after construction and before the field is read.
 */
package com.valvilix.cappuccino.push;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CappuccinoFirebaseMessagingService_MembersInjector implements MembersInjector<CappuccinoFirebaseMessagingService> {
  private final Provider<SendTokenUseCase> sendTokenUseCaseProvider;

  public CappuccinoFirebaseMessagingService_MembersInjector(
      Provider<SendTokenUseCase> sendTokenUseCaseProvider) {
    this.sendTokenUseCaseProvider = sendTokenUseCaseProvider;
  }

  public static MembersInjector<CappuccinoFirebaseMessagingService> create(
      Provider<SendTokenUseCase> sendTokenUseCaseProvider) {
    return new CappuccinoFirebaseMessagingService_MembersInjector(sendTokenUseCaseProvider);
  }

  @Override
  public void injectMembers(CappuccinoFirebaseMessagingService instance) {
    // A new get() is made on every injectMembers call, so whether services share one use case
    // depends on the scope of the provider's binding.
    injectSendTokenUseCase(instance, sendTokenUseCaseProvider.get());
  }

  public static void injectSendTokenUseCase(CappuccinoFirebaseMessagingService instance,
      SendTokenUseCase sendTokenUseCase) {
    instance.sendTokenUseCase = sendTokenUseCase;
  }
}
