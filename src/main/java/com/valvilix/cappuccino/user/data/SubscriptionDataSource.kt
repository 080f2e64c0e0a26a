/*
 * Declares a trial flag, plus product loading, purchase and restore that answer through callbacks;
 * purchase and restore callbacks carry a success flag and an optional error.
 */
package com.valvilix.cappuccino.user.data

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreProduct

interface SubscriptionDataSource {

    fun isTrialAvailable(): Boolean

    fun setTrialAvailable(isTrialAvailable: Boolean)

    fun getProduct(completion: ((List<StoreProduct>) -> Unit))

    fun purchaseProduct(activity: Activity, product: StoreProduct, completion: (Boolean, PurchasesError?) -> Unit)

    fun restoreTransaction(context: Context, completion: (Boolean, PurchasesError?) -> Unit)
}
