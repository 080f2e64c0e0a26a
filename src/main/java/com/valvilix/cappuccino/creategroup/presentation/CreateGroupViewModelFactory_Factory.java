/*
 * Supplies CreateGroupViewModelFactory instances to Dagger from four providers: an
 * invite-generating use case, a CreateGroupUseCase, a user manager and a configuration.
 * Construction only keeps the providers, and nothing is resolved until get runs. get asks each
 * provider once, left to right, and passes the results to newInstance, which calls the view model
 * factory constructor with them in that same order. When the CreateGroupUseCase provider is backed
 * by CreateGroupUseCase_Factory, each get here also constructs a new use case.
 */
package com.valvilix.cappuccino.creategroup.presentation;

import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.creategroup.domain.CreateGroupUseCase;
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGroupViewModelFactory_Factory
    implements Factory<CreateGroupViewModelFactory> {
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
    return newInstance(
        generateGroupInviteUseCaseProvider.get(),
        createGroupUseCaseProvider.get(),
        userManagerProvider.get(),
        configurationProvider.get());
  }

  public static CreateGroupViewModelFactory_Factory create(
      Provider<GenerateGroupInviteUseCase> generateGroupInviteUseCaseProvider,
      Provider<CreateGroupUseCase> createGroupUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider) {
    return new CreateGroupViewModelFactory_Factory(
        generateGroupInviteUseCaseProvider,
        createGroupUseCaseProvider,
        userManagerProvider,
        configurationProvider);
  }

  /**
   * Calls the constructor directly with values that are already resolved, so tests or other graph
   * code can build the view model factory without providers. The arguments must stay in the
   * constructor's parameter order.
   */
  public static CreateGroupViewModelFactory newInstance(
      GenerateGroupInviteUseCase generateGroupInviteUseCase,
      CreateGroupUseCase createGroupUseCase,
      UserManager userManager,
      Configuration configuration) {
    return new CreateGroupViewModelFactory(
        generateGroupInviteUseCase, createGroupUseCase, userManager, configuration);
  }
}
