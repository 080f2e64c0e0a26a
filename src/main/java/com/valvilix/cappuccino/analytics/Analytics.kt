package com.valvilix.cappuccino.analytics

import android.os.Bundle
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.instabug.library.Instabug
import com.valvilix.cappuccino.core.domain.model.User
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * App-wide analytics: each event and user property is handed on to Amplitude, Firebase Analytics
 * and Instabug. Firebase is skipped while the default FirebaseApp is not initialised.
 */
object Analytics {

    /** Firebase Analytics of the default FirebaseApp, or null while Firebase is not initialised. */
    private val firebase: FirebaseAnalytics?
        get() = runCatching { FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext) }.getOrNull()

    fun log(slug: String, params: Map<String, Any?>? = null) {
        Timber.v("Analytics event $slug $params")
        if (params == null) Amplitude.getInstance().logEvent(slug)
        else Amplitude.getInstance().logEvent(slug, JSONObject().apply { params.forEach { (k, v) -> put(k, v?.toString()) } })
        firebase?.logEvent(slug, params?.let { p -> Bundle().apply { p.forEach { (k, v) -> putString(k, v?.toString()) } } })
        Instabug.logUserEvent(slug)
    }

    fun setUserProperty(name: String, value: Any?) {
        val identify = when (value) {
            is Boolean -> Identify().set(name, value)
            is Int -> Identify().set(name, value)
            is JSONArray -> Identify().set(name, value)
            else -> Identify().set(name, value?.toString())
        }
        Amplitude.getInstance().identify(identify)
        firebase?.setUserProperty(name, value?.toString())
        Instabug.setUserAttribute(name, value.toString())
    }

    fun setUser(user: User) {
        val id = user.analyticsId ?: user.id
        Amplitude.getInstance().setUserId(id)
        firebase?.setUserId(id)
        Instabug.setUserAttribute("user_id", id)
    }

    /** Forgets the signed-in user (after the account is deleted). */
    fun clear() {
        Amplitude.getInstance().setUserId(null)
        firebase?.resetAnalyticsData()
        Instabug.removeUserAttribute("user_id")
    }
}
