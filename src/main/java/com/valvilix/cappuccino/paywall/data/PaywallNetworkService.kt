/*
 * Retrofit interface that POSTs a subscription for one user id, sending an empty object as body
 * unless given one.
 */
package com.valvilix.cappuccino.paywall.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PaywallNetworkService {
    @POST("v2/subscriptions/users/{user_id}")
    suspend fun addSubscriptionOnServer(
        @Path("user_id") userId: String,
        @Body body: Any = Any(),
    )
}
