/*
 * Paywall screen states: idle, loading, an error with an optional message, success, or a product
 * list.
 */
package com.valvilix.cappuccino.paywall.ui.model

sealed class PaywallViewState {
    object Idle : PaywallViewState()
    object Loading : PaywallViewState()
    class Error(val message: String? = null) : PaywallViewState()
    object Success : PaywallViewState()
    data class Content(val data: List<UiStoreProduct>) : PaywallViewState()
}
