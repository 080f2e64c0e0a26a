/*
 * Declares get/set pairs for user identity, the current group, the intro flag and stored
 * timestamps, along with a last-recording date for each group and a call that clears everything.
 */
package com.valvilix.cappuccino.core.data.preferences

import com.valvilix.cappuccino.core.domain.model.Group
import java.util.Date

interface UserPreferences {
    fun getUserId(): String?
    fun setUserId(value: String?)

    fun getUserName(): String?
    fun setUserName(value: String?)

    fun getCurrentGroupId(): String?
    fun setCurrentGroupId(value: String?)

    fun getShouldPlayIntro(): Boolean
    fun setShouldPlayIntro(value: Boolean)

    fun getLastListen(): Date?
    fun setLastListen(value: Date?)

    fun getFirstConnection(): Date?
    fun setFirstConnection(value: Date?)

    fun getLastLoad(): Date?
    fun setLastLoad(value: Date?)

    /**
     * The setter takes no date because UserDataPreferences stamps the current time.
     */
    fun getLastBeanRecordedDate(group: Group) : Date?
    fun setLastBeanRecordedDate(group: Group)

    fun clearAll()
}
