/*
 * Contract for premium status, its refresh, and the paywall prompt counter and explanation flag.
 */
package com.valvilix.cappuccino.user.data

interface PremiumDataSource {

    fun refresh(completion: (() -> Unit)? = null)

    fun isPremium(): Boolean

    fun setPromptCount(promptCount: Int)

    fun incrementCurrentPromptCount()

    fun getCurrentPromptCount(): Int

    fun needToShowPaywallExplanation(): Boolean

    fun explanationHasBeenShown()
}
