/*
 * Sets up rewarded ads and forwards show requests. initialize hands the activity to
 * AppLovinRewardedManager, then configures and starts the AppLovin SDK. loadRewardAdsIfNeeded
 * passes the reward callback straight through to that manager.
 */
package com.valvilix.cappuccino.rewardedads

import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import timber.log.Timber

object AppLovinManager {

    private val appLovinRewardedManager = AppLovinRewardedManager
    private var context: WeakReference<Activity>? = null

    fun initialize(activity: Activity) {
        context = WeakReference(activity)
        // Runs before initializeSdk, so the rewarded ad's first load is requested before SDK
        // initialization starts.
        appLovinRewardedManager.initialize(activity)
        val instance = AppLovinSdk.getInstance(activity)
        // The user identifier is set asynchronously, and only when the Firebase app instance ID
        // lookup succeeds. It may arrive after initializeSdk has already been called.
        FirebaseAnalytics.getInstance(activity.applicationContext).appInstanceId.addOnCompleteListener {
            if (it.isSuccessful) instance.setUserIdentifier(it.result)
        }
        instance.mediationProvider = "max"
        instance.initializeSdk { Timber.i("appLovinInitialize") }
    }

    fun loadRewardAdsIfNeeded(onRewarded: () -> Unit) {
        appLovinRewardedManager.loadRewardAdsIfNeeded(onRewarded)
    }
}
