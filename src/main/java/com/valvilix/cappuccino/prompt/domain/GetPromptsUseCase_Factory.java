/*
 * Builds GetPromptsUseCase from three dependencies: a PromptRepository, a CappuccinoRepository and
 * an AvatarHelper, each held as a Provider. get resolves all three in that order and passes them
 * to newInstance, whose parameter order matches the use case constructor. create and the public
 * constructor only store the Providers, so nothing is resolved until get runs.
 */
package com.valvilix.cappuccino.prompt.domain;

import com.valvilix.cappuccino.core.domain.AvatarHelper;
import com.valvilix.cappuccino.core.domain.CappuccinoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPromptsUseCase_Factory implements Factory<GetPromptsUseCase> {
  private final Provider<PromptRepository> promptRepositoryProvider;

  private final Provider<CappuccinoRepository> cappuccinoRepositoryProvider;

  private final Provider<AvatarHelper> avatarHelperProvider;

  public GetPromptsUseCase_Factory(Provider<PromptRepository> promptRepositoryProvider,
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<AvatarHelper> avatarHelperProvider) {
    this.promptRepositoryProvider = promptRepositoryProvider;
    this.cappuccinoRepositoryProvider = cappuccinoRepositoryProvider;
    this.avatarHelperProvider = avatarHelperProvider;
  }

  @Override
  public GetPromptsUseCase get() {
    // Every call to get makes a new GetPromptsUseCase; whether its three dependencies are fresh or
    // shared depends on their Providers.
    return newInstance(promptRepositoryProvider.get(), cappuccinoRepositoryProvider.get(), avatarHelperProvider.get());
  }

  public static GetPromptsUseCase_Factory create(
      Provider<PromptRepository> promptRepositoryProvider,
      Provider<CappuccinoRepository> cappuccinoRepositoryProvider,
      Provider<AvatarHelper> avatarHelperProvider) {
    return new GetPromptsUseCase_Factory(promptRepositoryProvider, cappuccinoRepositoryProvider, avatarHelperProvider);
  }

  /**
   * Lets callers that already hold instances skip the Providers; the arguments must follow
   * constructor order.
   */
  public static GetPromptsUseCase newInstance(PromptRepository promptRepository,
      CappuccinoRepository cappuccinoRepository, AvatarHelper avatarHelper) {
    return new GetPromptsUseCase(promptRepository, cappuccinoRepository, avatarHelper);
  }
}
