/*
 * Supplies remotely configured limits: free quotas, launch paywall toggle, free and premium
 * recording caps, and subscription plan ids.
 */
package com.valvilix.cappuccino.user.data

interface RemoteConfigDataSource {

    fun freeDailyPromptCount(): Int

    fun freeCreateGroupsCount(): Int

    fun freeJoinGroupsCount(): Int

    fun showPaywallAtLaunch(): Boolean

    fun recordingMaximumDuration(): Long

    fun recordingMaximumDurationPremium(): Long

    fun subscriptionPlan(): List<String>
}
