/*
 * Retrofit calls for phone verification; verify sends a VerifyBody, check sends a CheckBody and
 * returns a CheckResponse, each given its Authorization header by the caller.
 */
package com.valvilix.cappuccino.core.data.phoneverif

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PhoneVerificationDataService {
    @POST("v2/phone-verif/verify")
    suspend fun verify(@Header("Authorization") authHeader: String, @Body body: VerifyBody)

    @POST("v2/phone-verif/check")
    suspend fun check(@Header("Authorization") authHeader: String, @Body body: CheckBody): CheckResponse
}
