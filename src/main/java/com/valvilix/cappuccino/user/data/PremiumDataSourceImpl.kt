/*
 * Tracks the user's premium state and paywall prompt bookkeeping. Premium is held only in memory:
 * hasSubscribed starts false and changes only when refresh receives customer info, so isPremium
 * reads false until a refresh has succeeded. The prompt counter and the paywall explanation flag
 * live in shared preferences and survive restarts.
 */
package com.valvilix.cappuccino.user.data

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.utils.SharedPreferencesUtil
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import timber.log.Timber

class PremiumDataSourceImpl(
    private val sharedPreferencesUtil: SharedPreferencesUtil,
    private val purchasesDataSource: PurchasesDataSource,
) : PremiumDataSource {

    private var hasSubscribed = false

    override fun setPromptCount(promptCount: Int) {
        sharedPreferencesUtil.write(CURRENT_PROMPT_COUNT, promptCount)
    }

    /**
     * With nothing stored yet, the first call writes 1, because the read defaults to 0.
     */
    override fun incrementCurrentPromptCount() {
        setPromptCount(getCurrentPromptCount() + 1)
    }

    override fun getCurrentPromptCount(): Int {
        return sharedPreferencesUtil.read(CURRENT_PROMPT_COUNT, 0)
    }

    override fun isPremium(): Boolean {
        return hasSubscribed
    }

    /**
     * Asks for current data instead of cache. The completion runs on both error and success, so
     * callers always get control back, and on error the previous premium state is kept.
     */
    override fun refresh(completion: (() -> Unit)?) {
        purchasesDataSource.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT, object :
            ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                Timber.e("error $error")
                completion?.invoke()
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // Any active subscription counts as premium, and the result is then sent to
                // analytics as a user property.
                hasSubscribed = customerInfo.activeSubscriptions.isNotEmpty()

                Analytics.setUserProperty("user_is_premium", isPremium())

                Timber.i("User is premium: ${isPremium()}")

                completion?.invoke()
            }
        })
    }

    override fun needToShowPaywallExplanation(): Boolean {
        // Defaults to true, so the explanation stays due until explanationHasBeenShown writes
        // false.
        return sharedPreferencesUtil.read(NEED_TO_SHOW_PAYWALL_EXPLANATION, true)
    }

    override fun explanationHasBeenShown() {
        sharedPreferencesUtil.write(NEED_TO_SHOW_PAYWALL_EXPLANATION, false)
    }

    companion object {
        private const val CURRENT_PROMPT_COUNT = "CURRENT_PROMPT_COUNT"
        private const val NEED_TO_SHOW_PAYWALL_EXPLANATION = "NEED_TO_SHOW_PAYWALL_EXPLANATION_2"
    }

}
