/*
 * Builds BeanViewModelFactory objects from four dependencies: a save use case, a bean helper, a
 * prompts use case and a user manager. Each provider is kept as given. get() reads all four in
 * that order and passes them to newInstance, which invokes the constructor, so every get() returns
 * a new factory object. create() wraps the constructor so callers can obtain this factory from a
 * static method.
 */
package com.valvilix.cappuccino.bean.presentation;

import com.valvilix.cappuccino.bean.domain.BeanHelper;
import com.valvilix.cappuccino.bean.domain.SaveBeanUseCase;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.prompt.domain.GetPromptsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeanViewModelFactory_Factory implements Factory<BeanViewModelFactory> {
  private final Provider<SaveBeanUseCase> saveBeanUseCaseProvider;

  private final Provider<BeanHelper> beanHelperProvider;

  private final Provider<GetPromptsUseCase> promptsUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public BeanViewModelFactory_Factory(
      Provider<SaveBeanUseCase> saveBeanUseCaseProvider,
      Provider<BeanHelper> beanHelperProvider,
      Provider<GetPromptsUseCase> promptsUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.saveBeanUseCaseProvider = saveBeanUseCaseProvider;
    this.beanHelperProvider = beanHelperProvider;
    this.promptsUseCaseProvider = promptsUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public BeanViewModelFactory get() {
    return newInstance(
        saveBeanUseCaseProvider.get(),
        beanHelperProvider.get(),
        promptsUseCaseProvider.get(),
        userManagerProvider.get());
  }

  public static BeanViewModelFactory_Factory create(
      Provider<SaveBeanUseCase> saveBeanUseCaseProvider,
      Provider<BeanHelper> beanHelperProvider,
      Provider<GetPromptsUseCase> promptsUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new BeanViewModelFactory_Factory(
        saveBeanUseCaseProvider,
        beanHelperProvider,
        promptsUseCaseProvider,
        userManagerProvider);
  }

  /**
   * Takes ready-made dependencies, so a caller that already holds them can build the view model
   * factory without going through providers; the arguments are passed to the BeanViewModelFactory
   * constructor in the same order.
   */
  public static BeanViewModelFactory newInstance(
      SaveBeanUseCase saveBeanUseCase,
      BeanHelper beanHelper,
      GetPromptsUseCase getPromptsUseCase,
      UserManager userManager) {
    return new BeanViewModelFactory(saveBeanUseCase, beanHelper, getPromptsUseCase, userManager);
  }
}
