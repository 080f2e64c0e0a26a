package com.valvilix.cappuccino.paywall

import android.app.Activity
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.PurchaseState
import com.revenuecat.purchases.models.PurchaseType
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.google.toStoreProduct
import com.android.billingclient.api.ProductDetails
import org.json.JSONArray
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.CappuccinoApplication
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.PurchasesDataSource
import com.valvilix.cappuccino.user.data.SubscriptionDataSource
import org.json.JSONObject
import java.util.Date
import javax.inject.Provider

/**
 * Tests only: the store behind the app's RevenueCat data source. The billing SDK offers no product on this machine (billing
 * is unavailable: a restore fails, a purchase is never answered); this store offers [products] (Play subscriptions, as
 * the SDK builds them), and while [paid] is false it hands purchases, restores and the customer info on to the app's own
 * data source (the SDK). Setting [paid] is the tests' way to show what a paying user gets; nothing in the app can set it.
 */
class TestBilling private constructor(private val sdk: PurchasesDataSource) : PurchasesDataSource by sdk {
    var paid = false
    /** Two Play subscriptions as the store describes them, turned into RevenueCat products by the SDK's own conversion. */
    val products: List<StoreProduct> = listOf("monthly" to ("P1M" to 4_990_000L), "yearly" to ("P1Y" to 39_990_000L)).map { (id, plan) ->
        val price = "%.2f €".format(java.util.Locale.FRANCE, plan.second / 1e6)
        val json = JSONObject().put("productId", id).put("type", "subs").put("title", "Premium $id").put("name", "Premium $id")
            .put("description", "Premium").put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("basePlanId", id)
                .put("offerIdToken", "token-$id").put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(JSONObject()
                    .put("formattedPrice", price).put("priceAmountMicros", plan.second).put("priceCurrencyCode", "EUR")
                    .put("billingPeriod", plan.first).put("billingCycleCount", 0).put("recurrenceMode", 1)))))
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance(json.toString())
        details.toStoreProduct(details.subscriptionOfferDetails!!)!!
    }

    private fun paidInfo(): CustomerInfo {
        val now = Date()
        val until = Date(now.time + 30L * 24 * 3600 * 1000)
        return CustomerInfo(EntitlementInfos(emptyMap()), mapOf("monthly" to until), mapOf("monthly" to now), now, 3, now,
            "test", null, now, JSONObject().put("subscriber", JSONObject()))
    }

    override fun getSubscriptionSkusWith(skus: List<String>, onError: (PurchasesError) -> Unit, onReceiveSkus: (List<StoreProduct>) -> Unit) =
        onReceiveSkus(products)

    override fun purchaseProduct(activity: Activity, storeProduct: StoreProduct, callback: PurchaseCallback) =
        if (paid) callback.onCompleted(StoreTransaction(null, listOf(storeProduct.id), ProductType.SUBS, Date().time, "token",
            PurchaseState.PURCHASED, true, null, JSONObject(), null as String?, null, PurchaseType.GOOGLE_PURCHASE, null, null, null), paidInfo())
        else sdk.purchaseProduct(activity, storeProduct, callback)

    override fun restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        if (paid) onSuccess(paidInfo()) else sdk.restorePurchasesWith(onError, onSuccess)

    override fun getCustomerInfo(fetchPolicy: CacheFetchPolicy, callback: ReceiveCustomerInfoCallback) =
        if (paid) callback.onReceived(paidInfo()) else sdk.getCustomerInfo(fetchPolicy, callback)

    companion object {
        /** Puts the test store behind the running app's premium and subscription data sources. */
        fun install(): TestBilling {
            val premium = singleton<PremiumDataSource>("providePremiumDataSourceProvider")
            val subscription = singleton<SubscriptionDataSource>("provideSubscriptionDataSourceProvider")
            val field = premium.javaClass.getDeclaredField("purchasesDataSource").apply { isAccessible = true }
            val billing = TestBilling(field.get(premium) as PurchasesDataSource)
            field.set(premium, billing)
            subscription.javaClass.getDeclaredField("purchasesDataSource").apply { isAccessible = true }.set(subscription, billing)
            return billing
        }

        /** A singleton of the app's Dagger graph, reached through the Application's injector. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> singleton(provider: String): T {
            val injector = (AppHost.app as CappuccinoApplication).dispatchingAndroidInjector
            val factories = injector.javaClass.getDeclaredField("injectorFactories").apply { isAccessible = true }.get(injector) as Map<*, *>
            val anyFactory = factories.values.first()!!
            val component = anyFactory.javaClass.declaredFields.first { it.name.startsWith("this$") }.apply { isAccessible = true }.get(anyFactory)
            val field = component.javaClass.getDeclaredField(provider).apply { isAccessible = true }
            return (field.get(component) as Provider<*>).get() as T
        }
    }
}
