package com.valvilix.cappuccino.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import javax.inject.Inject

import timber.log.Timber

/**
 * Saves and compares the app version code to detect when the app has been updated.
 */
class UpdateChecker @Inject constructor(val context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("configuration", Context.MODE_PRIVATE)

    /**
     * A missing key reads as 0, so on a fresh install any positive installed version code counts
     * as a new version.
     */
    private val lastVersionCode get() = preferences.getInt("last_version_code", 0)

    private fun setLastVersionCode(value: Int) {
        Timber.v("Conf setNewVersion $value")
        // commit() writes synchronously, so the new code is stored before this returns.
        preferences.edit().putInt("last_version_code", value).commit()
    }

    /**
     *  Returns true if the stored version code is lower than the installed app's version code
     *  */
    fun isNewVersion(): Boolean {
        Timber.v("Conf newVersion $lastVersionCode < $appVersionCode")
        return lastVersionCode < appVersionCode
    }

    /**
     *  Sets current version as the last one
     *  */
    fun setToCurrentVersion() {
        Timber.v("Conf setToCurrentVersion")
        setLastVersionCode(appVersionCode)
    }

    private val appVersionCode: Int
        get() = try {
            // Falls back to 0 if the package lookup fails, so isNewVersion is false unless a
            // negative code was stored.
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Could not get package name: ")
            0
        }
}
