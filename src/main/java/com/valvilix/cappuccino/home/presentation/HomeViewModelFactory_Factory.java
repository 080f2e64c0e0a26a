/*
 * Produces HomeViewModelFactory instances from eight dependencies: two home use cases, a
 * clear-and-refresh use case, an account-deletion use case, a UserManager, premium and
 * remote-config data sources, and a paywall network service. The constructor and create only store
 * the eight providers, and nothing is resolved until get() fetches one value from each. get() then
 * forwards those values to newInstance, which calls the HomeViewModelFactory constructor. No
 * result is cached, so each get() yields a new HomeViewModelFactory.
 */
package com.valvilix.cappuccino.home.presentation;

import com.valvilix.cappuccino.core.domain.ClearAndRefreshUseCase;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.home.domain.GetCappuccinosStatusUseCase;
import com.valvilix.cappuccino.home.domain.GetGroupsUseCase;
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService;
import com.valvilix.cappuccino.user.data.PremiumDataSource;
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource;
import com.valvilix.cappuccino.user.domain.DeleteAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModelFactory_Factory implements Factory<HomeViewModelFactory> {
  private final Provider<GetGroupsUseCase> getGroupsUseCaseProvider;

  /**
   * Field names here are only local labels; values reach the constructor by their position in
   * newInstance.
   */
  private final Provider<GetCappuccinosStatusUseCase> statusUseCaseProvider;

  private final Provider<ClearAndRefreshUseCase> refreshUseCaseProvider;

  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PremiumDataSource> premiumDataSourceProvider;

  private final Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider;

  private final Provider<PaywallNetworkService> paywallNetworkServiceProvider;

  public HomeViewModelFactory_Factory(Provider<GetGroupsUseCase> getGroupsUseCaseProvider,
      Provider<GetCappuccinosStatusUseCase> statusUseCaseProvider,
      Provider<ClearAndRefreshUseCase> refreshUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PremiumDataSource> premiumDataSourceProvider,
      Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider,
      Provider<PaywallNetworkService> paywallNetworkServiceProvider) {
    this.getGroupsUseCaseProvider = getGroupsUseCaseProvider;
    this.statusUseCaseProvider = statusUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.premiumDataSourceProvider = premiumDataSourceProvider;
    this.remoteConfigDataSourceProvider = remoteConfigDataSourceProvider;
    this.paywallNetworkServiceProvider = paywallNetworkServiceProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    // Providers are resolved in declaration order, from the groups use case through the paywall
    // service. If one throws, the later ones are not called and no factory is built.
    return newInstance(getGroupsUseCaseProvider.get(), statusUseCaseProvider.get(), refreshUseCaseProvider.get(), deleteAccountUseCaseProvider.get(), userManagerProvider.get(), premiumDataSourceProvider.get(), remoteConfigDataSourceProvider.get(), paywallNetworkServiceProvider.get());
  }

  /**
   * Does the same as the constructor, giving a static entry point that touches no provider.
   */
  public static HomeViewModelFactory_Factory create(
      Provider<GetGroupsUseCase> getGroupsUseCaseProvider,
      Provider<GetCappuccinosStatusUseCase> statusUseCaseProvider,
      Provider<ClearAndRefreshUseCase> refreshUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PremiumDataSource> premiumDataSourceProvider,
      Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider,
      Provider<PaywallNetworkService> paywallNetworkServiceProvider) {
    return new HomeViewModelFactory_Factory(getGroupsUseCaseProvider, statusUseCaseProvider, refreshUseCaseProvider, deleteAccountUseCaseProvider, userManagerProvider, premiumDataSourceProvider, remoteConfigDataSourceProvider, paywallNetworkServiceProvider);
  }

  /**
   * Parameter order mirrors the HomeViewModelFactory constructor exactly. All eight parameter
   * types differ, so placing an argument in the wrong slot fails to compile instead of silently
   * mixing values.
   */
  public static HomeViewModelFactory newInstance(GetGroupsUseCase getGroupsUseCase,
      GetCappuccinosStatusUseCase statusUseCase, ClearAndRefreshUseCase refreshUseCase,
      DeleteAccountUseCase deleteAccountUseCase, UserManager userManager,
      PremiumDataSource premiumDataSource, RemoteConfigDataSource remoteConfigDataSource,
      PaywallNetworkService paywallNetworkService) {
    return new HomeViewModelFactory(getGroupsUseCase, statusUseCase, refreshUseCase, deleteAccountUseCase, userManager, premiumDataSource, remoteConfigDataSource, paywallNetworkService);
  }
}
