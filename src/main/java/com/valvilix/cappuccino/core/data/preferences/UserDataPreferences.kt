/*
 * Keeps the user's id and name, the current group id, an intro flag, some timestamps and a
 * last-recording time for each group in one injected SharedPreferences, behind the UserPreferences
 * interface. Each getter reads its key with a fallback value. Each Date is stored as epoch millis,
 * and 0 also means "not set". The id and name setters write with commit() and the others with
 * apply(). The nullable Date setters and setCurrentGroupId ignore null. clearAll wipes the whole
 * file.
 */
package com.valvilix.cappuccino.core.data.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.valvilix.cappuccino.core.domain.model.Group
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class UserDataPreferences @Inject constructor(private val sharedPreferences: SharedPreferences): UserPreferences {

    override fun getUserId(): String? = sharedPreferences.getString(PREF_KEY_PIN, null)

    /**
     * commit() writes synchronously, so the id is on disk when this returns. putString with null
     * removes the key, and getUserId then returns null.
     */
    override fun setUserId(value: String?) {
        sharedPreferences.edit().apply {
            putString(PREF_KEY_PIN, value)
            commit()
        }
    }

    override fun getUserName(): String? = sharedPreferences.getString(PREF_KEY_NAME, null)

    override fun setUserName(value: String?) {
        sharedPreferences.edit().apply {
            putString(PREF_KEY_NAME, value)
            commit()
        }
    }

    override fun getCurrentGroupId(): String? = sharedPreferences.getString(PREF_KEY_CURRENT_GROUP_ID, null)

    /**
     * A null value is ignored, so the group id already stored stays in place. Only clearAll
     * removes it.
     */
    override fun setCurrentGroupId(value: String?) {
        value?.let { nonNullValue ->
            val editor = sharedPreferences.edit()
            editor.putString(PREF_KEY_CURRENT_GROUP_ID, nonNullValue).apply()
        }

    }

    /**
     * The default is true, so the intro plays until false has been stored.
     */
    override fun getShouldPlayIntro(): Boolean = sharedPreferences.getBoolean(PREF_KEY_CURRENT_SHOUD_PLAY_INTRO, true)

    override fun setShouldPlayIntro(value: Boolean) {
        sharedPreferences.edit { putBoolean(PREF_KEY_CURRENT_SHOUD_PLAY_INTRO, value) }
    }

    override fun getLastListen(): Date? {
        val lastBeanListen = sharedPreferences.getLong(
            PREF_KEY_CURRENT_SHOUD_LAST_LISTEN,
            0L
        )
        // Zero is the fallback for a missing key, so a stored Date(0) also reads back as null.
        return if (lastBeanListen == 0L) null else Date(lastBeanListen)
    }

    override fun setLastListen(value: Date?) {
        value?.let { nonNullValue ->
            val editor = sharedPreferences.edit()
            editor.putLong(PREF_KEY_CURRENT_SHOUD_LAST_LISTEN, nonNullValue.time).apply()
        }
    }

    override fun getLastLoad(): Date? {
        // PREF_KEY_CURRENT_LAST_LOAD holds the same string as PREF_KEY_CURRENT_SHOUD_LAST_LISTEN,
        // so this method and getLastListen read one shared stored value.
        val lastBeanLoad = sharedPreferences.getLong(PREF_KEY_CURRENT_LAST_LOAD, 0L)
        return if (lastBeanLoad == 0L) null else Date(lastBeanLoad)
    }

    override fun setLastLoad(value: Date?) {
        value?.let { nonNullValue ->
            val editor = sharedPreferences.edit()
            editor.putLong(PREF_KEY_CURRENT_LAST_LOAD, nonNullValue.time).apply()
        }
    }

    // Manage storing first connection
    override fun getFirstConnection(): Date? {
        val lastBeanListen = sharedPreferences.getLong(
            PREF_KEY_CURRENT_SHOUD_FIRST_CONNECTION,
            0L
        )
        return if (lastBeanListen == 0L) null else Date(lastBeanListen)
    }

    override fun setFirstConnection(value: Date?) {
        value?.let { nonNullValue ->
            val editor = sharedPreferences.edit()
            editor.putLong(PREF_KEY_CURRENT_SHOUD_FIRST_CONNECTION, nonNullValue.time).apply()
        }
    }

    /*
    * Returns the most recent bean recording date
    * {@param group}
    * */
    override fun getLastBeanRecordedDate(group: Group) : Date? {
        // The key is per group. For example, group id "g1" gives
        // "fm.cappuccino_v1__last_bean_group_g1", because the prefix ends in an underscore and the
        // constant starts with one.
        val lastBeanSend = sharedPreferences.getLong(
            PREF_KEY_LAST_BEAN_PREFIX + group.id,
            0L
        )
        return if (lastBeanSend == 0L) null else Date(lastBeanSend)
    }

    /*
    * Set the most recent bean recording for a given [group]
    * */
    override fun setLastBeanRecordedDate(group: Group) {
        // The device zone is used when the group has none. DateTimeZone.forID throws
        // IllegalArgumentException for an id that Joda does not recognise.
        val timeZoneId = group.timeZone?.id ?: TimeZone.getDefault().id
        val groupTimeZone: DateTimeZone = DateTimeZone.forID(timeZoneId)

        // withZone keeps the same instant, so the stored millis are the current time whatever the
        // zone is.
        val groupDateTime = DateTime().withZone(groupTimeZone)
        sharedPreferences.edit()
            .putLong(PREF_KEY_LAST_BEAN_PREFIX + group.id, groupDateTime.millis)
            .apply()
    }



    // Clear all user data
    override fun clearAll() {
        // This removes every key in the file, including keys outside PREF_PREFIX, and commits
        // synchronously.
        sharedPreferences.edit().clear().commit()
    }

    companion object {
        const val PREF_PREFIX = "fm.cappuccino_v1_"
        const val PREF_KEY_PIN = PREF_PREFIX + "_user_id"
        const val PREF_KEY_NAME = PREF_PREFIX + "_name"
        const val PREF_KEY_CURRENT_GROUP_ID = PREF_PREFIX + "_group_ID"
        const val PREF_KEY_CURRENT_SHOUD_PLAY_INTRO = PREF_PREFIX + "_play_intro"
        const val PREF_KEY_CURRENT_SHOUD_LAST_LISTEN = PREF_PREFIX + "_last_listen"
        const val PREF_KEY_CURRENT_SHOUD_FIRST_CONNECTION = PREF_PREFIX + "_first_connection"
        const val PREF_KEY_LAST_BEAN_PREFIX = PREF_PREFIX + "_last_bean_group_"
        const val PREF_KEY_CURRENT_LAST_LOAD = PREF_PREFIX + "_last_listen"
    }
}
