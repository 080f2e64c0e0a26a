/*
 * Persists the install date as epoch milliseconds in private shared preferences; start() records
 * the current time only when no value is stored yet.
 */
package com.valvilix.cappuccino.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.Date

class AppInfoImpl(context: Context) : AppInfo {
    val preferences: SharedPreferences = context.getSharedPreferences("app_info", Context.MODE_PRIVATE)

    /**
     * Reads the stored long each time; before start() runs this yields epoch zero, never null.
     */
    private var installDate: Date? = null
        get() = Date(preferences.getLong("app_install_date", 0))
        set(value) {
            field = value
            preferences.edit().putLong("app_install_date", value?.time ?: 0L).commit()
        }

    fun start() {
        // The getter never returns null, so check whether the date was stored yet
        if (!preferences.contains("app_install_date")) {
            installDate = Date()
        }
    }

    override val appInstallDate: Date?
        get() = installDate

}
