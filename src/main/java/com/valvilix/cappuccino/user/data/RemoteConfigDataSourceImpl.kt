/*
 * Reads subscription and free-tier settings from Firebase Remote Config and converts each to a
 * typed value, with a fixed default when the stored value can't be parsed. Each method reads its
 * key on every call and keeps no state.
 */
package com.valvilix.cappuccino.user.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class RemoteConfigDataSourceImpl(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfigDataSource {

    override fun subscriptionPlan(): List<String> {
        val json = remoteConfig.getString("android_active_product_ids")
        val gson = GsonBuilder().create()
        val type = object : TypeToken<List<String>>() {}.type
        return try {
            // Expects a JSON array of strings, such as ["a","b"] giving a two-item list; any
            // exception while parsing yields an empty list instead.
            gson.fromJson(json, type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun showPaywallAtLaunch(): Boolean {
        return try {
            // Only a NumberFormatException is caught, and then the paywall defaults to shown.
            remoteConfig.getBoolean("android_show_paywall_at_launch")
        } catch (e: NumberFormatException) {
            true
        }
    }

    override fun freeCreateGroupsCount(): Int {
        return try {
            // The string must be a plain integer: "3" gives 3, while "" or "3.5" throws and falls
            // back to 1.
            remoteConfig.getString("allowed_free_create_groups_count").toInt()
        } catch (e: NumberFormatException) {
            1
        }
    }

    override fun freeDailyPromptCount(): Int {
        return try {
            remoteConfig.getString("allowed_free_create_groups_count").toInt()
        } catch (e: NumberFormatException) {
            1
        }
    }

    override fun freeJoinGroupsCount(): Int {
        return try {
            remoteConfig.getString("allowed_free_create_groups_count").toInt()
        } catch (e: NumberFormatException) {
            1
        }
    }

    override fun recordingMaximumDurationPremium(): Long {
        return try {
            remoteConfig.getString("recordingMaximumDurationPremium").toLong()
        } catch (e: NumberFormatException) {
            // Same parsing rule as the counts but with toLong; an unparsable premium limit gives
            // 300, and the standard limit gives 180.
            300
        }
    }

    override fun recordingMaximumDuration(): Long {
        return try {
            remoteConfig.getString("recordingMaximumDuration").toLong()
        } catch (e: NumberFormatException) {
            180
        }
    }
}
