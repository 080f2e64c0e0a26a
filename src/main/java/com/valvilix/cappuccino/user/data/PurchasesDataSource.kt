/*
 * Declares the purchases operations the user data layer needs: product lookup, purchase, restore,
 * customer info fetch, and device and attribution identifiers. Results come back through callbacks
 * or lambdas, not return values.
 */
package com.valvilix.cappuccino.user.data

import android.app.Activity
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreProduct

interface PurchasesDataSource {
    fun getSubscriptionSkusWith(
        skus: List<String>,
        onError: ((PurchasesError) -> Unit),
        onReceiveSkus: ((List<StoreProduct>) -> Unit)
    )

    fun purchaseProduct(
        activity: Activity,
        storeProduct: StoreProduct,
        callback: PurchaseCallback
    )

    fun restorePurchasesWith(
        onError: (PurchasesError) -> Unit,
        onSuccess: (CustomerInfo) -> Unit
    )

    /**
     * PremiumDataSourceImpl calls this with FETCH_CURRENT and reads activeSubscriptions from the
     * result.
     */
    fun getCustomerInfo(fetchPolicy: CacheFetchPolicy, callback: ReceiveCustomerInfoCallback)

    fun collectDeviceIdentifiers()

    fun setAdjustID(adjustID: String?)
}
