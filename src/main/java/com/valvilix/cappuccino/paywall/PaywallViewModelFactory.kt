/*
 * Creates PaywallViewModel from three injected dependencies when a ViewModelProvider asks for it,
 * and rejects every other requested class with an IllegalArgumentException.
 */
package com.valvilix.cappuccino.paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService
import com.valvilix.cappuccino.user.data.SubscriptionDataSource
import javax.inject.Inject

open class PaywallViewModelFactory @Inject constructor(
    private val subscriptionDataSource: SubscriptionDataSource,
    private val paywallNetworkService: PaywallNetworkService,
    private val userManager: UserManager,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype such as ViewModel itself is requested,
        // and that request receives a PaywallViewModel too.
        if (modelClass.isAssignableFrom(PaywallViewModel::class.java)) {
            return PaywallViewModel(
                subscriptionDataSource,
                paywallNetworkService,
                userManager,
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
