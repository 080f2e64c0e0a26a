/*
 * Wraps a reaction data source with a one-entry, one-minute in-memory cache of the last fetched
 * reaction list and two state flows of counts. getReactions serves the cached list when the same
 * groupId, date and limit come again within the window; otherwise it fetches, stores the list and
 * its request key, and recomputes both counts. A successful addReaction clears the cached list so
 * the next read fetches again. reactionsHasBeenRead saves the current time as the last read time
 * and zeroes the unseen count; later fetches count reactions dated after that time.
 */
package com.valvilix.cappuccino.reactions.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.reactions.domain.Reaction
import com.valvilix.cappuccino.reactions.domain.ReactionToCreate
import com.valvilix.cappuccino.reactions.ui.model.ReactionCount
import com.valvilix.cappuccino.utils.updateState
import me.moallemi.tools.extension.date.now
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ReactionRepositoryImpl(private val reactionDataSource: ReactionDataSource) :
    ReactionRepository {

    @Suppress("MagicNumber")
    companion object {
        private const val cacheValidity = 60_000 // 1 minute
    }

    // region cache
    private var cacheTime: Long = 0
    private var reactionList: List<Reaction>? = null
    /**
     * Key of the cached request, compared by value through Triple equality, so a null date or
     * limit matches only another null.
     */
    private var cacheRequest: Triple<String, Date?, Int?>? = null
    // endregion cache

    private val mutableUnseenReactions = MutableStateFlow(ReactionCount.zero)
    private val mutableReactionsCount = MutableStateFlow(ReactionCount.zero)

    override fun getUnseenReactions(): Flow<ReactionCount> =
        mutableUnseenReactions

    override fun getReactionsCount(): Flow<ReactionCount> =
        mutableReactionsCount

    override suspend fun addReaction(reaction: ReactionToCreate): Response<Failure, Reaction> {
        val response = reactionDataSource.addReaction(reaction)
        if (response is Response.Success) {
            // If operation is done resets cache
            reactionList = null
        }
        return response
    }

    override suspend fun getReactions(
        groupId: String,
        date: Date?,
        limit: Int?
    ): Response<Failure, List<Reaction>> {
        // For 60_000 ms after a successful fetch, the same groupId, date and limit get that list;
        // e.g. fetched at 10_000, served until 69_999.
        val cacheIsValid = now().time < cacheTime + cacheValidity && cacheRequest == Triple(groupId, date, limit)
        // A null list (never fetched, or cleared by addReaction) goes to the data source even
        // inside the window.
        reactionList?.let { reactions ->
            if (cacheIsValid) {
                return Response.Success(reactions)
            }
        }
        return when (val response = reactionDataSource.getReactions(groupId, date, limit)) {
            is Response.Success -> {
                // The time and key are set only on success, so a failed fetch neither starts nor
                // extends the window.
                cacheTime = now().time
                cacheRequest = Triple(groupId, date, limit)
                reactionList = response.data.reactions
                updateReactionsCount(response.data.reactions)
                updateUnseenReactionsCount(response.data.reactions)
                Response.Success(response.data.reactions)
            }
            is Response.Failure -> response
        }
    }

    override suspend fun reactionsHasBeenRead() {
        reactionDataSource.saveLastGetDateTime(now().time)
        mutableUnseenReactions.updateState { ReactionCount.zero }
    }

    private suspend fun updateReactionsCount(reactions: List<Reaction>) {
        mutableReactionsCount.updateState { reactionCount(reactions) }
    }

    private suspend fun updateUnseenReactionsCount(reactions: List<Reaction>) {
        mutableUnseenReactions.updateState {
            // Only reactions newer than the last time they were read
            val reactionsHasBeenUpdated =
                reactions.filter { it.getDate().time > reactionDataSource.getLastGetDateTime() }
            reactionCount(reactionsHasBeenUpdated)
        }
    }

    /**
     * The two counts are independent: a reaction with both text and emojis adds one to each, so
     * [text and emoji, emoji only] gives 1 for the first field and 2 for the second.
     */
    private fun reactionCount(reactions: List<Reaction>): ReactionCount =
        ReactionCount(
            reactions.filter { it.getText().isNullOrEmpty().not() }.size,
            reactions.filter { it.getEmojis().isNullOrEmpty().not() }.size,
        )
}
