/*
 * Loads, purchases and restores subscription products through a purchases data source, using
 * remote config for product ids and a premium data source to refresh premium state. getProduct
 * keeps loaded products in memory. On a load it first checks customer history to set the trial
 * flag, then fetches and sorts the products. Purchase and restore report success only after
 * requesting a premium refresh.
 */
package com.valvilix.cappuccino.user.data

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import timber.log.Timber

class SubscriptionDataSourceImpl(
        private val premiumDataSource: PremiumDataSource,
        private val remoteConfigDataSource: RemoteConfigDataSource,
        private val purchasesDataSource: PurchasesDataSource
) : SubscriptionDataSource {

    private var trialAvailable: Boolean = false
    /**
     * Sorted products from the last successful fetch; while null or empty, getProduct runs the
     * full load again.
     */
    internal var products: List<StoreProduct>? = null

    override fun isTrialAvailable(): Boolean {
        return trialAvailable
    }

    override fun setTrialAvailable(isTrialAvailable: Boolean) {
        this.trialAvailable = isTrialAvailable
    }

    override fun getProduct(completion: (List<StoreProduct>) -> Unit) {
        val subscriptionSkus = products
        // An empty fetched list is stored but still counts as missing, so the next call reloads.
        if (subscriptionSkus.isNullOrEmpty().not()) {
            completion.invoke(products?.toList() ?: emptyList())
        } else {
            // The same id list serves as the plans checked for trial eligibility and as the ids to
            // fetch.
            val promoMessage = remoteConfigDataSource.subscriptionPlan()
            checkIfTrialExpired(promoMessage) { status ->
                setTrialAvailable(status)
                // On failure the caller gets an empty list and the cached products are left
                // unchanged.
                purchasesDataSource.getSubscriptionSkusWith(promoMessage, {
                    completion.invoke(emptyList())
                }, { storeProducts ->
                    products = storeProducts.sortedBy { it.price.amountMicros }
                    completion.invoke(products!!)
                })
            }
        }
    }

    override fun purchaseProduct(activity: Activity, product: StoreProduct, completion: (Boolean, PurchasesError?) -> Unit) {
        purchasesDataSource.purchaseProduct(activity, product, object : PurchaseCallback {
            override fun onError(error: PurchasesError, userCancelled: Boolean) {
                when {
                    // A cancel reports false with a null error rather than an error.
                    userCancelled -> completion.invoke(false, null)
                    error.code == PurchasesErrorCode.ProductAlreadyPurchasedError -> {
                        // An already-owned product counts as success, reported only once the
                        // refresh calls back.
                        premiumDataSource.refresh { completion(true, null) }
                    }
                    else -> completion.invoke(false, error)
                }
            }

            override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                if (customerInfo.activeSubscriptions.isNotEmpty()) {
                    // Completion follows this call directly, without waiting for a refresh
                    // callback.
                    premiumDataSource.refresh()
                    completion.invoke(true, null)
                }
            }
        })
    }

    override fun restoreTransaction(context: Context, completion: (Boolean, PurchasesError?) -> Unit) {
        purchasesDataSource.restorePurchasesWith({ error ->
            completion.invoke(false, error)
        }, {
            // A restore that succeeds but finds no active subscription reports false with a null
            // error, unlike a failed restore.
            if (it.activeSubscriptions.isNotEmpty()) {
                premiumDataSource.refresh()
                completion.invoke(true, null)
            } else {
                completion.invoke(false, null)
            }
        })
    }

    // Trial is available only if none of the given plans has ever been purchased.
    private fun checkIfTrialExpired(plans: List<String>, completion: ((Boolean) -> Unit)) {
        purchasesDataSource.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT,
                object : ReceiveCustomerInfoCallback {
                    override fun onError(error: PurchasesError) {
                        Timber.e("error $error")
                        // Unknown purchase history offers no trial; getProduct still completes.
                        completion(false)
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        // With plans [a, b] and a in allPurchasedSkus, the map is [true, false],
                        // so status is false; an empty plan list gives true.
                        val status = plans.map {
                            customerInfo.allPurchasedSkus.contains(it)
                        }.contains(true).not()
                        completion(status)
                    }
                })
    }
}
