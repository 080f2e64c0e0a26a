/*
 * Retrofit interface for a group's reaction endpoints: a paged GET of reactions and a POST that
 * creates one, both suspending.
 */
package com.valvilix.cappuccino.reactions.data

import com.valvilix.cappuccino.reactions.domain.Reaction
import com.valvilix.cappuccino.reactions.domain.ReactionToCreate
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReactionNetworkService {
    /**
     * Both from and limit are nullable, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("/v2/group/{groupId}/reactions")
    suspend fun getReactions(
        @Path("groupId") groupId: String,
        @Query("from") date: String?,
        @Query("limit") limit: Int?
    ): ReactionPaginatedCursor

    @POST("/v2/group/{groupId}/reaction")
    suspend fun addReaction(
        @Path("groupId") groupId: String,
        @Body reaction: ReactionToCreate
    ): Reaction
}
