/*
 * Keeps the group list in a process-wide holder and its load time in user preferences, so a read
 * gives null once the list is over an hour old. setGroups stamps the time before storing the list,
 * and clear empties the list but leaves the stored time.
 */
package com.valvilix.cappuccino.core.data.cache

import com.valvilix.cappuccino.core.data.preferences.UserPreferences
import com.valvilix.cappuccino.core.domain.model.Group
import java.util.Date
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

class CacheDataSource @Inject constructor(private val userPreferences: UserPreferences) {

    /**
     * With no stored time the current moment is used, so a missing timestamp always reads as
     * fresh.
     */
    private var lastUpdate: Date
        get() = userPreferences.getLastLoad() ?: Date()

        set(value) {
            userPreferences.setLastLoad(value)
        }

    // Cached groups are considered stale one hour after the last update
    val groups: List<Group>?
        get() {
            // Example: saved at 10:00 and read at 11:00:01 gives null, while a read at 10:59
            // returns the held list, which can itself be null.
            return if (DateTime(lastUpdate).plusHours(1).isBeforeNow) {
                Timber.v("Group saved in cache are outdated")
                null
            } else {
                CappuccinoDataCache.groupsData
            }
        }

    fun setGroups(list: List<Group>) {
        lastUpdate = Date()
        CappuccinoDataCache.groupsData = list
    }

    /**
     * Always returns true and does not reset the stored load time.
     */
    suspend fun clear(): Boolean {
        CappuccinoDataCache.groupsData = null
        return true
    }
}
