/*
 * Helpers for the authenticator: counting earlier responses in a chain and re-signing a request.
 */
package com.valvilix.cappuccino.core.data.network

import okhttp3.Request
import okhttp3.Response

internal val Response.retryCount: Int
    get() {
        var result = 0
        var response: Response? = priorResponse
        // Walks priorResponse links, which include redirects as well as earlier authentication
        // retries.
        while (response != null) {
            result++
            response = response.priorResponse
        }
        return result
    }

fun Request.signWithToken(accessToken: String): Request {
    return newBuilder()
        .header(NetworkBuilder.AUTHORIZATION, "${NetworkBuilder.BEARER} $accessToken")
        .build()
}
