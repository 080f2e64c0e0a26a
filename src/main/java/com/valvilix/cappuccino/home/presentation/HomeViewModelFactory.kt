/*
 * Builds HomeViewModel instances for ViewModelProvider from eight injected dependencies, passing
 * them in the same order the HomeViewModel constructor takes them. A request for any class that
 * HomeViewModel cannot be assigned to ends in an IllegalArgumentException.
 */
package com.valvilix.cappuccino.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.ClearAndRefreshUseCase
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.home.domain.GetCappuccinosStatusUseCase
import com.valvilix.cappuccino.home.domain.GetGroupsUseCase
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource
import com.valvilix.cappuccino.user.domain.DeleteAccountUseCase
import javax.inject.Inject

open class HomeViewModelFactory @Inject constructor(
    private val getGroupsUseCase: GetGroupsUseCase,
    private val statusUseCase: GetCappuccinosStatusUseCase,
    private val refreshUseCase: ClearAndRefreshUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val userManager: UserManager,
    private val premiumDataSource: PremiumDataSource,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val paywallNetworkService: PaywallNetworkService,
) : ViewModelProvider.Factory {
    /**
     * The cast to the generic T cannot be checked at runtime because of type erasure, so the
     * warning is suppressed; the isAssignableFrom check guards it instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for HomeViewModel itself and for any supertype such as ViewModel, so asking
        // for a supertype also yields a HomeViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java))
            // A new HomeViewModel is built on every call, and each one receives the same
            // dependency instances held by this factory.
            return HomeViewModel(
                getGroupsUseCase,
                statusUseCase,
                refreshUseCase,
                deleteAccountUseCase,
                userManager,
                premiumDataSource,
                remoteConfigDataSource,
                paywallNetworkService,
            ) as T
        else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
