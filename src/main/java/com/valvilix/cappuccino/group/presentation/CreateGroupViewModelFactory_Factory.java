/*
 * Builds CreateGroupViewModelFactory objects from a GenerateGroupInviteUseCase, a
 * CreateGroupUseCase, a UserManager and a Configuration, each held as a Provider. get() resolves
 * all four providers and passes the values to newInstance, which calls the constructor. The two
 * use case providers may themselves be factories like CreateGroupUseCase_Factory, so one get()
 * here can build a fresh use case graph underneath. Nothing is cached between calls.
 */
package com.valvilix.cappuccino.group.presentation;

import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.group.domain.CreateGroupUseCase;
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGroupViewModelFactory_Factory implements Factory<CreateGroupViewModelFactory> {
  private final Provider<GenerateGroupInviteUseCase> generateGroupInviteUseCaseProvider;

  private final Provider<CreateGroupUseCase> createGroupUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Configuration> configurationProvider;

  public CreateGroupViewModelFactory_Factory(
      Provider<GenerateGroupInviteUseCase> generateGroupInviteUseCaseProvider,
      Provider<CreateGroupUseCase> createGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider) {
    this.generateGroupInviteUseCaseProvider = generateGroupInviteUseCaseProvider;
    this.createGroupUseCaseProvider = createGroupUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CreateGroupViewModelFactory get() {
    // Each call resolves all four providers anew, so the invite use case and group use case given
    // to this view model factory come from those providers at the moment of the call.
    return newInstance(generateGroupInviteUseCaseProvider.get(), createGroupUseCaseProvider.get(), userManagerProvider.get(), configurationProvider.get());
  }

  public static CreateGroupViewModelFactory_Factory create(
      Provider<GenerateGroupInviteUseCase> generateGroupInviteUseCaseProvider,
      Provider<CreateGroupUseCase> createGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider) {
    return new CreateGroupViewModelFactory_Factory(generateGroupInviteUseCaseProvider, createGroupUseCaseProvider, userManagerProvider, configurationProvider);
  }

  /**
   * Takes already built dependencies, so tests or other wiring code can create the view model
   * factory without providers.
   */
  public static CreateGroupViewModelFactory newInstance(
      GenerateGroupInviteUseCase generateGroupInviteUseCase, CreateGroupUseCase createGroupUseCase,
      UserManager userManager, Configuration configuration) {
    return new CreateGroupViewModelFactory(generateGroupInviteUseCase, createGroupUseCase, userManager, configuration);
  }
}
