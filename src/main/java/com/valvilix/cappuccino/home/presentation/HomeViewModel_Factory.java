/*
 * Creates HomeViewModel instances from eight dependencies: groups and status use cases, a
 * clear-and-refresh use case, an account-deletion use case, a UserManager, premium and
 * remote-config data sources, and a paywall network service. The constructor or create stores the
 * providers, which are resolved only inside get() and then passed to newInstance, where the
 * HomeViewModel constructor is invoked. Nothing is cached between calls, so every get() builds a
 * separate view model over whatever dependency instances the providers return.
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

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<GetGroupsUseCase> getGroupsUseCaseProvider;

  /**
   * Holds the GetCappuccinosStatusUseCase provider; its name differs from the type name, but only
   * its position in newInstance decides which constructor argument it fills.
   */
  private final Provider<GetCappuccinosStatusUseCase> getCappuccinosUseCaseProvider;

  private final Provider<ClearAndRefreshUseCase> clearAndRefreshUseCaseProvider;

  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PremiumDataSource> premiumDataSourceProvider;

  private final Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider;

  private final Provider<PaywallNetworkService> paywallNetworkServiceProvider;

  public HomeViewModel_Factory(Provider<GetGroupsUseCase> getGroupsUseCaseProvider,
      Provider<GetCappuccinosStatusUseCase> getCappuccinosUseCaseProvider,
      Provider<ClearAndRefreshUseCase> clearAndRefreshUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PremiumDataSource> premiumDataSourceProvider,
      Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider,
      Provider<PaywallNetworkService> paywallNetworkServiceProvider) {
    this.getGroupsUseCaseProvider = getGroupsUseCaseProvider;
    this.getCappuccinosUseCaseProvider = getCappuccinosUseCaseProvider;
    this.clearAndRefreshUseCaseProvider = clearAndRefreshUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.premiumDataSourceProvider = premiumDataSourceProvider;
    this.remoteConfigDataSourceProvider = remoteConfigDataSourceProvider;
    this.paywallNetworkServiceProvider = paywallNetworkServiceProvider;
  }

  @Override
  public HomeViewModel get() {
    // All eight get() calls run before the constructor, in field order. A throwing provider aborts
    // construction, leaving the values already fetched unused.
    return newInstance(getGroupsUseCaseProvider.get(), getCappuccinosUseCaseProvider.get(), clearAndRefreshUseCaseProvider.get(), deleteAccountUseCaseProvider.get(), userManagerProvider.get(), premiumDataSourceProvider.get(), remoteConfigDataSourceProvider.get(), paywallNetworkServiceProvider.get());
  }

  /**
   * Wraps the providers without resolving any, so creating this factory triggers no dependency
   * construction.
   */
  public static HomeViewModel_Factory create(
      Provider<GetGroupsUseCase> getGroupsUseCaseProvider,
      Provider<GetCappuccinosStatusUseCase> getCappuccinosUseCaseProvider,
      Provider<ClearAndRefreshUseCase> clearAndRefreshUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PremiumDataSource> premiumDataSourceProvider,
      Provider<RemoteConfigDataSource> remoteConfigDataSourceProvider,
      Provider<PaywallNetworkService> paywallNetworkServiceProvider) {
    return new HomeViewModel_Factory(getGroupsUseCaseProvider, getCappuccinosUseCaseProvider, clearAndRefreshUseCaseProvider, deleteAccountUseCaseProvider, userManagerProvider, premiumDataSourceProvider, remoteConfigDataSourceProvider, paywallNetworkServiceProvider);
  }

  /**
   * Static so a caller holding ready dependencies can build a HomeViewModel without providers.
   * Each of the eight parameter types is distinct, so an argument placed in the wrong slot fails
   * to compile rather than being silently mixed.
   */
  public static HomeViewModel newInstance(GetGroupsUseCase getGroupsUseCase,
      GetCappuccinosStatusUseCase getCappuccinosUseCase,
      ClearAndRefreshUseCase clearAndRefreshUseCase, DeleteAccountUseCase deleteAccountUseCase,
      UserManager userManager, PremiumDataSource premiumDataSource,
      RemoteConfigDataSource remoteConfigDataSource, PaywallNetworkService paywallNetworkService) {
    return new HomeViewModel(getGroupsUseCase, getCappuccinosUseCase, clearAndRefreshUseCase, deleteAccountUseCase, userManager, premiumDataSource, remoteConfigDataSource, paywallNetworkService);
  }
}
