/*
 * Declares a reaction data source: a saved last-fetch time, adding a reaction, and fetching a page
 * of a group's reactions from an optional date.
 */
package com.valvilix.cappuccino.reactions.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.reactions.domain.Reaction
import com.valvilix.cappuccino.reactions.domain.ReactionToCreate
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

interface ReactionDataSource {

    fun saveLastGetDateTime(time: Long)

    fun getLastGetDateTime(): Long

    suspend fun addReaction(reaction: ReactionToCreate): Response<Failure, Reaction>

    suspend fun getReactions(
        groupId: String,
        date: Date?,
        limit: Int? = null
    ): Response<Failure, ReactionPaginatedCursor>
}

/**
 * Formats this Date with Joda as an ISO 8601 string with milliseconds and zone offset, in the
 * default time zone.
 */
internal fun Date.rfc3339ToDate(): String {
    val date = DateTime(this)
    val formatter = ISODateTimeFormat.dateTime()
    return date.toString(formatter)
}
