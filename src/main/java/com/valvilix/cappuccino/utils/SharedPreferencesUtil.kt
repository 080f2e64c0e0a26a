/*
 * Wraps one private preferences file in typed read and write overloads. Each write opens its own
 * editor and commits it synchronously, so the value is stored before the call returns.
 */
package com.valvilix.cappuccino.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesUtil(context: Context) {

    private var prefs: SharedPreferences

    init {
        prefs = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        )
    }

    fun readSet(key: String, default: Set<String> = emptySet()): Set<String>? =
            prefs.getStringSet(key, default)

    /**
     * The overload is picked by the default's type: read(key) returns a String or null, while
     * read(key, 0L) returns a Long.
     */
    fun read(key: String, value: String? = null): String? =
            prefs.getString(key, value)

    fun read(key: String, value: Long): Long =
            prefs.getLong(key, value)

    fun read(key: String, value: Int): Int =
            prefs.getInt(key, value)

    fun read(key: String, value: Boolean): Boolean =
            prefs.getBoolean(key, value)

    fun write(key: String, value: String) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(key, value)
        // commit blocks until the write finishes, and its Boolean success result is ignored here.
        editor.commit()
    }

    fun write(key: String, value: Long) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    fun write(key: String, value: Int) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun write(key: String, value: Boolean) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * The argument order here is set first, then key, which is the reverse of the write overloads.
     */
    fun writeSet(stringSet: Set<String>, key: String) {
        val editor = prefs.edit()
        editor.putStringSet(key, stringSet)
        editor.commit()
    }

    companion object {
        /**
         * Every instance opens this same file name, so all instances share the same stored values.
         */
        private const val PREFS_NAME = "params"
    }
}
