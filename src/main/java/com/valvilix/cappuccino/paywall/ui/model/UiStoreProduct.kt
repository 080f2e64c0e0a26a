/*
 * Pairs a store product with the selection, trial and savings values used for display.
 */
package com.valvilix.cappuccino.paywall.ui.model

import com.revenuecat.purchases.models.StoreProduct

data class UiStoreProduct(
    val storeProduct: StoreProduct,
    val isSelected: Boolean,
    val isTrialAvailable: Boolean,
    val savedPercentPrice: Long
)
