/*
 * Produces SendPromptUseCase instances from a PromptRepository Provider. create wraps the
 * Provider, get resolves the repository, and newInstance passes it to the constructor.
 */
package com.valvilix.cappuccino.prompt.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendPromptUseCase_Factory implements Factory<SendPromptUseCase> {
  private final Provider<PromptRepository> promptRepositoryProvider;

  public SendPromptUseCase_Factory(Provider<PromptRepository> promptRepositoryProvider) {
    this.promptRepositoryProvider = promptRepositoryProvider;
  }

  @Override
  public SendPromptUseCase get() {
    return newInstance(promptRepositoryProvider.get());
  }

  public static SendPromptUseCase_Factory create(
      Provider<PromptRepository> promptRepositoryProvider) {
    return new SendPromptUseCase_Factory(promptRepositoryProvider);
  }

  /**
   * Unlike the module factories, this does no null check, so a null repository goes straight to
   * the constructor.
   */
  public static SendPromptUseCase newInstance(PromptRepository promptRepository) {
    return new SendPromptUseCase(promptRepository);
  }
}
