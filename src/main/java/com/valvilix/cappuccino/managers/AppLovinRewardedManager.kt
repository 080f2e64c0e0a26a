/*
 * Keeps one MAX rewarded ad in a process-wide singleton, loaded ahead of time and shown on
 * request. initialize creates the ad, registers this object as its listener and starts the first
 * load. loadRewardAdsIfNeeded stores the reward callback and either shows a ready ad or sets a
 * flag so onAdLoaded shows it. The callback runs from onUserRewarded, or from onAdLoadFailed on
 * error 204. Other load failures retry after growing delays, and a hidden ad or failed display
 * starts a fresh load.
 */
package com.valvilix.cappuccino.managers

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

    private var context: WeakReference<Activity>? = null

    fun initialize(activity: Activity) {
        this.context = WeakReference(activity)
        val adUnitId =
            if (Environment.isProduction()) "YOUR_PRODUCTION_REWARDED_AD_UNIT_ID" else "YOUR_STAGING_REWARDED_AD_UNIT_ID"
        Timber.i(adUnitId)
        // The unit id depends on Environment, so staging and production builds request different
        // ad units.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        rewardedAd.setListener(this)

        rewardedAd.loadAd()
    }

    //region MaxAdListener

    override fun onAdLoaded(ad: MaxAd) {
        Timber.i("appLovinRewardedAdLoaded")
        Analytics.log("appLovinRewardedAdLoaded")

        // A successful load resets the backoff, so the next failure waits 2 seconds again.
        retryAttempt = 0.0

        // Shows the ad only when loadRewardAdsIfNeeded asked for one that was not ready yet.
        // Background preloads just keep the ad cached.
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

        // Rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.i("appLovinRewardedAdFailed")
        Analytics.log("appLovinRewardedAdFailed")

        // Rewarded ad failed to load; on no fill (204) grant the reward anyway
        if (error.code == 204) {
            onRewarded?.invoke()
            return
        }

        // Retry with exponentially higher delays up to a maximum delay of 64 seconds
        retryAttempt++
        val maxAttempt: Double = min(retryAttempt, 6.0)
        val delayMillis: Long = TimeUnit.SECONDS.toMillis(2.0.pow(maxAttempt).toLong())

        // Handler() binds to the looper of the thread running this callback, and the retry load is
        // posted there.
        Handler().postDelayed({ rewardedAd.loadAd() }, delayMillis)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.i("appLovinRewardedAdFailDisplayed")
        Analytics.log("appLovinRewardedAdFailDisplayed")

        // Rewarded ad failed to display. Load the next ad
        rewardedAd.loadAd()
    }
    //endregion

    //region MaxRewardedAdListener
    override fun onRewardedVideoStarted(ad: MaxAd) {}

    override fun onRewardedVideoCompleted(ad: MaxAd) {}

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // Runs the callback from the latest loadRewardAdsIfNeeded call, if one has been made;
        // before that it is null and nothing happens.
        onRewarded?.invoke()
    }
    //endregion

    private var justRewardLoaded: Boolean = false

    /**
     * Assigned in initialize. Calling loadRewardAdsIfNeeded earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rewardedAd: MaxRewardedAd
    private var retryAttempt = 0.0
    /**
     * Only the most recent callback is kept, so a second request before a reward replaces the
     * first.
     */
    private var onRewarded: (() -> Unit)? = null

    /**
     * Shows the rewarded ad if it is ready, otherwise loads it and shows it once loaded
     */
    fun loadRewardAdsIfNeeded(onRewarded: () -> Unit) {
        Timber.i("loadRewardAdsIfNeeded")

        this.onRewarded = onRewarded

        if (rewardedAd.isReady) {
            rewardedAd.showAd()
        } else {
            justRewardLoaded = true
            rewardedAd.loadAd()
        }
    }
}
