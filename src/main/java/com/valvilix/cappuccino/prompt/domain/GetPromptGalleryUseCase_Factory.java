/*
 * Constructs GetPromptGalleryUseCase with a PromptRepository. get resolves the repository from its
 * Provider and passes it to newInstance, which calls the constructor directly.
 */
package com.valvilix.cappuccino.prompt.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPromptGalleryUseCase_Factory implements Factory<GetPromptGalleryUseCase> {
  private final Provider<PromptRepository> promptRepositoryProvider;

  public GetPromptGalleryUseCase_Factory(
      Provider<PromptRepository> promptRepositoryProvider) {
    this.promptRepositoryProvider = promptRepositoryProvider;
  }

  @Override
  public GetPromptGalleryUseCase get() {
    // Each get returns a new use case; only the repository may be shared, depending on its
    // Provider.
    return newInstance(promptRepositoryProvider.get());
  }

  public static GetPromptGalleryUseCase_Factory create(
      Provider<PromptRepository> promptRepositoryProvider) {
    return new GetPromptGalleryUseCase_Factory(promptRepositoryProvider);
  }

  public static GetPromptGalleryUseCase newInstance(PromptRepository promptRepository) {
    return new GetPromptGalleryUseCase(promptRepository);
  }
}
