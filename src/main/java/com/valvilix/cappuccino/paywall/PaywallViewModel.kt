/*
 * Drives the paywall screen by exposing a single state flow that moves from Idle to Loading and
 * then to Content, Error or Success. Creating the view model loads the store products and turns
 * them into selectable items with a saving percentage. Buy and restore both set Loading, call the
 * store, and pass the result to handleStoreFeedback, which logs analytics and registers the
 * subscription on the server.
 */
package com.valvilix.cappuccino.paywall

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService
import com.valvilix.cappuccino.paywall.ui.model.PaywallViewState
import com.valvilix.cappuccino.paywall.ui.model.UiStoreProduct
import com.valvilix.cappuccino.user.data.SubscriptionDataSource
import com.valvilix.cappuccino.utils.updateState
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.round

class PaywallViewModel(
    private val subscriptionDataSource: SubscriptionDataSource,
    private val paywallNetworkService: PaywallNetworkService,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Starts as Idle, but init immediately launches the load, so observers soon see Loading.
     */
    private val _state = MutableStateFlow<PaywallViewState>(PaywallViewState.Idle)
    val state: Flow<PaywallViewState> = _state

    init {
        // Runs once per view model instance, so products are not fetched again after configuration
        // changes.
        getSubscriptions()
    }

    private fun getSubscriptions() {
        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { PaywallViewState.Loading }
            // The result arrives in a callback, so a new coroutine is launched there to update the
            // state off the main thread.
            subscriptionDataSource.getProduct { products ->
                viewModelScope.launch(Dispatchers.IO) {
                    _state.updateState {
                        // Yearly price of each product; the discount is measured against the most expensive one
                        val prices = products
                            .map { product ->
                                (when (product.period?.unit) {
                                    // Multiplier turning one period's price into a yearly price.
                                    // For example, a monthly product at 5,000,000 micros gives
                                    // 60,000,000, and a yearly one at 40,000,000 then saves
                                    // round(20/60*100) = 33 percent.
                                    Period.Unit.DAY -> 365
                                    Period.Unit.WEEK -> 52
                                    Period.Unit.MONTH -> 12
                                    Period.Unit.YEAR -> 1
                                    // An unknown or missing period gives a yearly price of 0,
                                    // which shows as 100 percent saved whenever any other product
                                    // has a positive price.
                                    Period.Unit.UNKNOWN, null -> 0
                                }) * product.price.amountMicros
                            }
                        // This is null only for an empty product list; in that case Content
                        // carries an empty list.
                        val maxValue = prices.maxOrNull()
                        PaywallViewState.Content(
                            data = products.mapIndexed { index, product ->
                                UiStoreProduct(
                                    storeProduct = product,
                                    isSelected = index == 0,
                                    isTrialAvailable = subscriptionDataSource.isTrialAvailable(),
                                    savedPercentPrice = if (maxValue == null || maxValue == prices[index]) 0
                                    else round((maxValue - prices[index]) / maxValue.toDouble() * 100).toLong()
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    fun buyProduct(activity: Activity, productSelected: UiStoreProduct?) {
        // A null selection does nothing and leaves the state untouched.
        productSelected ?: return

        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { PaywallViewState.Loading }
            subscriptionDataSource.purchaseProduct(activity, productSelected.storeProduct) { isPremium, purchaseError ->
                viewModelScope.launch(Dispatchers.IO) {
                    handleStoreFeedback(isPremium, purchaseError)
                }
            }
        }
    }

    private suspend fun handleStoreFeedback(
        isPremium: Boolean,
        purchasesError: PurchasesError?,
        restore: Boolean = false
    ) {
        // A non-premium result becomes an Error state whose message is null when the store gave no
        // error.
        if (!isPremium) {
            _state.updateState { PaywallViewState.Error(purchasesError?.underlyingErrorMessage) }
            return
        }

        // The restore flag only chooses which analytics event is logged.
        if (restore) {
            Analytics.log("subscription_restored")
        } else {
            Analytics.log("subscription_screen_convert")
        }

        // server communication
        val userId = userManager.userId
        if (userId == null) { // in this case, the request cannot be made
            _state.updateState { PaywallViewState.Success }
            return
        }
        // Success is emitted whether or not the server call throws, so a server failure is only
        // logged and never blocks the user.
        try {
            paywallNetworkService.addSubscriptionOnServer(userId)
            _state.updateState { PaywallViewState.Success }
        } catch (e: Exception) {
            Timber.e(e)
            _state.updateState { PaywallViewState.Success }
        }
    }

    fun restoreProduct(activity: Activity, productSelected: UiStoreProduct?) {
        // The selected product is not passed to the restore call; it only decides whether the
        // restore runs.
        productSelected ?: return

        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { PaywallViewState.Loading }
            subscriptionDataSource.restoreTransaction(activity) { isPremium, purchasesError ->
                viewModelScope.launch(Dispatchers.IO) {
                    handleStoreFeedback(isPremium, purchasesError, true)
                }
            }
        }
    }
}
