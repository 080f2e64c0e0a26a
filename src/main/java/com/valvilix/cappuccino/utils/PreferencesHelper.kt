/*
 * Adds index-operator access to SharedPreferences: prefs[key] = value stores by the value's
 * runtime type, and prefs[key] reads by the reified type argument. A Date is kept as its
 * epoch-millisecond Long.
 */
package com.valvilix.cappuccino.utils

import android.content.SharedPreferences
import com.valvilix.cappuccino.utils.PreferenceHelper.edit
import java.util.Date

operator fun SharedPreferences.set(key: String, value: Any?) {
    // The String? branch also matches null, so assigning null calls putString with null. Any other
    // type, such as Double, throws.
    when (value) {
        is String? -> edit { putString(key, value) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        is Date -> edit { putLong(key, value.time) }
        else -> {
            val valueName = value?.javaClass?.name
            throw UnsupportedOperationException("Not yet implemented $valueName")
        }
    }
}

inline operator fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T? {
    // With no matching default, Int, Float and Long fall back to -1 and Boolean to false, so a
    // missing Int key reads as -1 rather than null. A Date is rebuilt only when the key exists;
    // otherwise the result is null whatever the default.
    return when (T::class) {
        String::class -> getString(key, defaultValue as? String) as T?
        Int::class -> getInt(key, defaultValue as? Int ?: -1) as T?
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T?
        Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T?
        Long::class -> getLong(key, defaultValue as? Long ?: -1) as T?
        Date::class -> if (contains(key)) Date(getLong(key, defaultValue as? Long ?: 0L)) as T else null
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}
