package com.valvilix.cappuccino.utils

import android.content.SharedPreferences

object PreferenceHelper {
    /**
     * @param operation operation to perform on the SharedPreference object
     */
    fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        operation(editor)
        // apply() saves asynchronously, unlike the commit() used in AppInfoImpl.
        editor.apply()
    }
}
