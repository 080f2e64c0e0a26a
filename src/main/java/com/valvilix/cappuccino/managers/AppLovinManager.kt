/*
 * Sets up the AppLovin SDK with MAX mediation and passes rewarded-ad requests on to
 * AppLovinRewardedManager. initialize must run before loadRewardAdsIfNeeded, because it creates
 * the rewarded manager's ad. The rewarded manager is set up before the SDK's own initializeSdk
 * call.
 */
package com.valvilix.cappuccino.managers

import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import timber.log.Timber

object AppLovinManager {
    private var context: WeakReference<Activity>? = null

    fun initialize(activity: Activity) {
        this.context = WeakReference(activity)
        appLovinRewardedManager.initialize(activity)

        val appLovinSdk = AppLovinSdk.getInstance(activity)

        // The user identifier is set asynchronously, and only when the Firebase app instance id
        // lookup succeeds; otherwise it stays unset.
        FirebaseAnalytics.getInstance(activity.applicationContext)
            .appInstanceId
            .addOnCompleteListener { if (it.isSuccessful) appLovinSdk.userIdentifier = it.result }

        appLovinSdk.mediationProvider = "max"
        appLovinSdk.initializeSdk {
            Timber.i("appLovinInitialize")
        }
    }

    /**
     * Hands on to the rewarded ad manager, which shows the ad and grants the reward on its callbacks
     */
    fun loadRewardAdsIfNeeded(onRewarded: () -> Unit) {
        appLovinRewardedManager.loadRewardAdsIfNeeded(onRewarded)
    }

    private val appLovinRewardedManager = AppLovinRewardedManager
}
