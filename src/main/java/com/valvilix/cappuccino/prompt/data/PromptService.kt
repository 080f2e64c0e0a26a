/*
 * Declares the Retrofit endpoints. Listing and adding prompts share the group-scoped path, while
 * the gallery uses a separate v2 path with no parameters.
 */
package com.valvilix.cappuccino.prompt.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PromptService {

    @POST("group/{groupId}/prompt")
    suspend fun addGroupPrompt(
        @Path("groupId") groupId: String,
        @Body promptRequest: PromptRequest
    ): PromptEntity

    @GET("group/{groupId}/prompt")
    suspend fun prompts(@Path("groupId") groupId: String): List<PromptEntity>

    @GET("v2/prompt/gallery")
    suspend fun getPromptGallery(): PromptGalleryEntity
}
