/*
 * Keeps the current configuration id and a one-shot first-launch flag in the app's
 * SharedPreferences; remove clears only the id, never the flag.
 */
package com.valvilix.cappuccino.configuration.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.valvilix.cappuccino.configuration.domain.ConfPreferences
import com.valvilix.cappuccino.utils.get
import javax.inject.Inject

/**
 * @param defaultPreferences string name of default configuration
 * @param sharedPreferences link to SharedPreferences of app
 */
class ConfPreferencesImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val defaultPreferences: String = "conf"
) : ConfPreferences {

    companion object {
        const val CURRENT_CONF = "current_conf"
        const val FIRST_LAUNCH_FOR_REMOVE_CONF = "first_launch_for_remove_conf"
    }

    override fun remove() {
        sharedPreferences.edit().remove(CURRENT_CONF).apply()
    }

    /**
     * Reads the flag with default true; when true, it writes false at once, so only the first call
     * returns true and every later call returns false.
     */
    override fun isFirstLaunchForRemoveConf(): Boolean = (sharedPreferences
        .get(FIRST_LAUNCH_FOR_REMOVE_CONF, defaultValue = true) ?: true).also { isFirst ->
            if (isFirst) sharedPreferences.edit {
            putBoolean(FIRST_LAUNCH_FOR_REMOVE_CONF, false)
        }
        }

    /**
     * Uses commit, not apply, so the write is synchronous and the returned Boolean reports whether
     * it succeeded.
     */
    override fun save(confId: String): Boolean = sharedPreferences.edit().apply {
        putString(CURRENT_CONF, confId)
    }.commit()

    /**
     * Falls back to defaultPreferences when no id was saved or get yields null.
     */
    override fun getCurrent(): String {
        return sharedPreferences.get(CURRENT_CONF, defaultValue = defaultPreferences)
                ?: defaultPreferences
    }
}
