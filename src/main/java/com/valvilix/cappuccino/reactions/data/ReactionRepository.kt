/*
 * Declares the reaction repository handed to the list view model: marking reactions as read,
 * reaction and unseen counts as flows, and fetching or adding reactions with results wrapped in
 * Response. Unlike the data source, getReactions yields a plain list rather than a cursor.
 */
package com.valvilix.cappuccino.reactions.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.reactions.domain.Reaction
import com.valvilix.cappuccino.reactions.domain.ReactionToCreate
import com.valvilix.cappuccino.reactions.ui.model.ReactionCount
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface ReactionRepository {
    suspend fun reactionsHasBeenRead()
    fun getReactionsCount(): Flow<ReactionCount>
    suspend fun getReactions(
        groupId: String,
        date: Date?,
        limit: Int? = null
    ): Response<Failure, List<Reaction>>

    fun getUnseenReactions(): Flow<ReactionCount>

    suspend fun addReaction(reaction: ReactionToCreate): Response<Failure, Reaction>
}
