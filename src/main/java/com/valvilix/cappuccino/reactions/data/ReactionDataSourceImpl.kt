/*
 * Implements ReactionDataSource by calling the Retrofit reaction service and keeping the
 * last-fetch time in shared preferences under one key. Both network calls log any thrown exception
 * and return it as a Response.Failure through parseHttpException, so callers get a Response
 * instead of an exception.
 */
package com.valvilix.cappuccino.reactions.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.reactions.domain.Reaction
import com.valvilix.cappuccino.reactions.domain.ReactionToCreate
import com.valvilix.cappuccino.timeline.data.parseHttpException
import com.valvilix.cappuccino.utils.SharedPreferencesUtil
import java.util.Date
import timber.log.Timber

class ReactionDataSourceImpl(
    private val networkService: ReactionNetworkService,
    private val sharedPreferencesUtil: SharedPreferencesUtil
) : ReactionDataSource {

    override fun saveLastGetDateTime(time: Long) {
        sharedPreferencesUtil.write(LAST_GET_DATE, time)
    }

    override fun getLastGetDateTime(): Long {
        // Returns 0 until a time has been saved.
        return sharedPreferencesUtil.read(LAST_GET_DATE, 0L)
    }

    override suspend fun addReaction(reaction: ReactionToCreate): Response<Failure, Reaction> {
        return try {
            Response.Success(
                networkService.addReaction(reaction.getGroupId(), reaction),
            )
        } catch (exception: Exception) {
            Timber.e(exception)
            Response.Failure(parseHttpException(exception))
        }
    }

    override suspend fun getReactions(
        groupId: String,
        date: Date?,
        limit: Int?
    ): Response<Failure, ReactionPaginatedCursor> {
        return try {
            // A null date or a null limit is left out of the request, since Retrofit omits null
            // query parameters. A non-null date is first formatted by rfc3339ToDate.
            Response.Success(
                networkService.getReactions(groupId, date?.rfc3339ToDate(), limit),
            )
        } catch (exception: Exception) {
            Timber.e(exception)
            Response.Failure(parseHttpException(exception))
        }
    }

    companion object {
        private const val LAST_GET_DATE = "LAST_GET_DATE"
    }
}
