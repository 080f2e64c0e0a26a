/*
 * Wraps the shared purchases SDK instance behind PurchasesDataSource. Each public method first
 * runs initialize and only then forwards the call to Purchases.sharedInstance. initialize
 * configures the SDK with the current user id when it is not yet configured, or configures it
 * again when its user id still contains Anonymous. Callers therefore need no separate setup step,
 * and the user id from userManager is read afresh on every call.
 */
package com.valvilix.cappuccino.user.data

import android.app.Activity
import android.content.Context
import com.valvilix.cappuccino.core.domain.UserManager
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getSubscriptionSkusWith
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.restorePurchasesWith

class PurchasesDataSourceImpl(
    private val context: Context,
    private val userManager: UserManager
) : PurchasesDataSource {

    /**
     * Once the SDK is configured with an id lacking Anonymous, both branches are skipped, so
     * repeated calls do nothing.
     */
    private fun initialize() {
        if (!Purchases.isConfigured) {
            // Debug logging is switched on only in the first-configuration branch.
            Purchases.debugLogsEnabled = true

            Purchases.configure(
                PurchasesConfiguration.Builder(
                    context, "YOUR_REVENUECAT_API_KEY"
                )
                    .appUserID(userManager.userId)
                    .build()
            )
        }
        // Reconfigure while the SDK still runs with an anonymous user id
        else if (Purchases.sharedInstance.appUserID.contains("Anonymous")) {
            Purchases.configure(
                PurchasesConfiguration.Builder(
                    context, "YOUR_REVENUECAT_API_KEY"
                )
                    .appUserID(userManager.userId)
                    .build()
            )
        }
    }

    /**
     * initialize returns Unit, and apply on that Unit just runs the block and yields Unit.
     * Configuration therefore always happens before the forwarded SDK call, and the method's
     * result is Unit.
     */
    override fun getSubscriptionSkusWith(
        skus: List<String>,
        onError: (PurchasesError) -> Unit,
        onReceiveSkus: (List<StoreProduct>) -> Unit
    ) = initialize().apply {
        Purchases.sharedInstance.getSubscriptionSkusWith(
            skus,
            onError,
            onReceiveSkus
        )
    }

    override fun purchaseProduct(
        activity: Activity,
        storeProduct: StoreProduct,
        callback: PurchaseCallback
    ) = initialize().apply {
        Purchases.sharedInstance.purchaseProduct(
            activity,
            storeProduct,
            callback
        )
    }

    override fun restorePurchasesWith(
        onError: (PurchasesError) -> Unit,
        onSuccess: (CustomerInfo) -> Unit
    ) = initialize().apply {
        Purchases.sharedInstance.restorePurchasesWith(onError, onSuccess)
    }

    override fun getCustomerInfo(
        fetchPolicy: CacheFetchPolicy,
        callback: ReceiveCustomerInfoCallback
    ) = initialize().apply {
        Purchases.sharedInstance.getCustomerInfo(fetchPolicy, callback)
    }

    override fun collectDeviceIdentifiers() = initialize().apply {
        Purchases.sharedInstance.collectDeviceIdentifiers()
    }

    /**
     * The Unit return type is written out here, while the other overrides infer the same type from
     * apply.
     */
    override fun setAdjustID(adjustID: String?): Unit = initialize().apply {
        Purchases.sharedInstance.setAdjustID(adjustID)
    }
}
