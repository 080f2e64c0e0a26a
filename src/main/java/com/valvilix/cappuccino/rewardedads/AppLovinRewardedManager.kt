/*
 * Loads and shows one rewarded ad and runs a stored callback when the user earns a reward.
 * initialize must run first, because rewardedAd is lateinit: it creates the ad, registers this
 * object as its listener and starts a load. A show request either shows a ready ad or sets
 * justRewardLoaded so that the next successful load shows it. After an ad is hidden or fails to
 * display, a new load starts, and failed loads retry with a growing delay.
 */
package com.valvilix.cappuccino.rewardedads

import android.app.Activity
import android.os.Handler
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.core.utils.Environment
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import timber.log.Timber

object AppLovinRewardedManager : MaxRewardedAdListener {

    /**
     * Counts consecutive load failures and is reset to zero on every successful load.
     */
    private var retryAttempt = 0.0
    private var justRewardLoaded: Boolean = false
    /**
     * Holds the callback from the latest loadRewardAdsIfNeeded call, since each call replaces it.
     */
    private var onRewarded: (() -> Unit)? = null
    private lateinit var rewardedAd: MaxRewardedAd
    private var context: WeakReference<Activity>? = null

    fun initialize(activity: Activity) {
        context = WeakReference(activity)
        val adUnitId =
            if (Environment.isProduction()) {
                "YOUR_PRODUCTION_AD_UNIT_ID"
            } else {
                "YOUR_DEBUG_AD_UNIT_ID"
            }

        Timber.i(adUnitId)
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        rewardedAd.setListener(this)
        rewardedAd.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.i("appLovinRewardedAdLoaded")
        Analytics.log("appLovinRewardedAdLoaded")
        retryAttempt = 0.0
        // Shows the ad only when a show request was waiting for this load. Clearing the flag stops
        // later preloads from showing automatically.
        if (justRewardLoaded) {
            rewardedAd.showAd()
            justRewardLoaded = false
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.i("appLovinRewardedAdDisplayed")
        Analytics.log("appLovinRewardedAdDisplayed")
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.i("appLovinRewardedAdClicked")
        Analytics.log("appLovinRewardedAdClicked")
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.i("appLovinRewardedAdHidden")
        Analytics.log("appLovinRewardedAdHidden")
        // Preloads the next ad so that a later request can show it at once.
        rewardedAd.loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.i("appLovinRewardedAdFailed")
        Analytics.log("appLovinRewardedAdFailed")
        // No fill: grant the reward instead of retrying
        if (error.code == 204) {
            onRewarded?.invoke()
            return
        }
        // Exponential backoff, capped at 2^6 seconds
        retryAttempt++
        val delayMillis =
            TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())

        // Example: the first failure waits 2^1 = 2 s and the third waits 8 s. The seventh and all
        // later failures stay at 64 s until a load succeeds.
        Handler().postDelayed({ rewardedAd.loadAd() }, delayMillis)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.i("appLovinRewardedAdFailDisplayed")
        Analytics.log("appLovinRewardedAdFailDisplayed")
        rewardedAd.loadAd()
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {}

    override fun onRewardedVideoCompleted(ad: MaxAd) {}

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        onRewarded?.invoke()
    }

    fun loadRewardAdsIfNeeded(onRewarded: () -> Unit) {
        Timber.i("loadRewardAdsIfNeeded")
        // Stored before showing so that onUserRewarded, or a no-fill load failure, can invoke it.
        this.onRewarded = onRewarded
        if (rewardedAd.isReady) {
            rewardedAd.showAd()
        } else {
            justRewardLoaded = true
            rewardedAd.loadAd()
        }
    }
}
