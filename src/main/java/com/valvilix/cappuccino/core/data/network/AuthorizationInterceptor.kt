/*
 * Adds a bearer Authorization header, built from the token held by the injected token manager, to
 * each outgoing OkHttp request before passing it on.
 */
package com.valvilix.cappuccino.core.data.network

import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthorizationInterceptor @Inject constructor(
    @Named("firebaseTokenManager") private val userTokenManager: TokenManager
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(signedRequest(chain.request()))
    }
        private fun signedRequest(request : Request): Request {
        // The token is read on every request, so a token stored after a refresh is used by later
        // calls.
        val userToken = userTokenManager.getUserToken()
        return request.newBuilder()
            .header(NetworkBuilder.AUTHORIZATION, "${NetworkBuilder.BEARER} $userToken")
            .build()
    }
}
