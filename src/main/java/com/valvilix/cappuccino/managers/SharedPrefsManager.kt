/*
 * Stores typed values under string keys in one private SharedPreferences file, behind a lazily
 * created singleton. Primitives and string sets map straight onto SharedPreferences types. Dates
 * are stored as epoch-millisecond longs. Serializable objects and lists are stored as Gson JSON
 * strings and read back through a TypeToken. Every write uses apply, so later reads in the process
 * see the value at once while the disk write finishes in the background.
 */
package com.valvilix.cappuccino.managers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.Date

class SharedPrefsManager private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("com.valvilix.cappuccino", Context.MODE_PRIVATE)

    fun set(bool: Boolean, key: String) {
        val editor = prefs.edit()
        editor.putBoolean(key, bool)
        editor.apply()
    }

    fun set(int: Int, key: String) {
        val editor = prefs.edit()
        editor.putInt(key, int)
        editor.apply()
    }

    fun set(string: String, key: String) {
        val editor = prefs.edit()
        editor.putString(key, string)
        editor.apply()
    }

    /**
     * Only the millisecond timestamp is kept. date() rebuilds a Date from it, with no time zone
     * stored.
     */
    fun set(date: Date, key: String) {
        val editor = prefs.edit()
        editor.putLong(key, date.time)
        editor.apply()
    }

    fun set(stringSet: Set<String>, key: String) {
        val editor = prefs.edit()
        editor.putStringSet(key, stringSet)
        editor.apply()
    }

    /**
     * Stored as a plain string, so string(key) on the same key returns the raw JSON.
     */
    fun set(serializable: Serializable, key: String) {
        val string = Gson().toJson(serializable)

        val editor = prefs.edit()
        editor.putString(key, string)
        editor.apply()
    }

    /**
     * Each list is written as a JSON array string, e.g. ["a","b"]. serializableList reads it back
     * with a matching TypeToken.
     */
    fun <T> set(serializableList: List<T>, key: String) {
        val gBuilder = GsonBuilder()
        val gison: Gson = gBuilder.create()
        val JsonArray: JsonArray = gison.toJsonTree(serializableList).asJsonArray

        val editor = prefs.edit()
        editor.putString(key, JsonArray.toString())
        editor.apply()
    }

    fun bool(key: String, default: Boolean = false) = prefs.getBoolean(key, default)

    fun int(key: String, default: Int = 0) = prefs.getInt(key, default)

    fun string(key: String, default: String? = null) = prefs.getString(key, default)

    /**
     * A missing key gives Date(0), the epoch, unless a default is passed.
     */
    fun date(key: String, default: Long = 0) = Date(prefs.getLong(key, default))

    fun stringSet(key: String, default: Set<String> = emptySet()) = prefs.getStringSet(key, default)

    fun <T> serializable(key: String, tt: TypeToken<T>): T {
        val string = string(key) ?: ""
        return Gson().fromJson(string, tt.type)
    }

    /**
     * Returns null when the key has never been written. Otherwise Gson parses the stored JSON
     * array.
     */
    fun<T> serializableList(key: String, tt: TypeToken<List<T>>): List<T>? {
        val string = string(key)
        return if (string != null) {
            Gson().fromJson<List<T>>(string, tt.type)
        } else {
            null
        }
    }

    companion object {
        private var instance: SharedPrefsManager? = null

        /**
         * The first caller's context creates the instance, and contexts passed on later calls are
         * ignored.
         */
        fun getInstance(context: Context): SharedPrefsManager {
            if (instance == null) {
                instance = SharedPrefsManager(context)
            }

            return instance!!
        }

        //region Keys

        //bean keys
        const val unlockBeanDate = "unlockBeanDate"
        const val unlockBeanCurrentCount = "unlockBeanCurrentCount"
        //endregion
    }
}
