/*
 * Handles authentication challenges from OkHttp by forcing a fresh Firebase ID token, storing it
 * in the token manager and re-sending the failed request with it. If no new token can be had,
 * OkHttp gets null and returns the failing response to the caller.
 */
package com.valvilix.cappuccino.core.data.network

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Named
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

class FirebaseRefreshAuthenticator @Inject constructor(
    @Named("firebaseTokenManager") private val userTokenManager: TokenManager
) :
    Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // Requests that did not carry a Bearer header are not retried, so calls signed another way
        // are left alone.
        if (!isRequestWithAccessToken(response)) {
            return null
        }
        // retryCount counts earlier responses in the chain: the first challenge has 0, so signed
        // retries happen at counts 0, 1 and 2, and a fourth challenge (count 3) gives up.
        return if (response.retryCount <= 2) createSignedRequest(response)else null
    }

    private fun createSignedRequest(response: Response): Request? {
        return try {
            val token = refreshToken()
            response.request.signWithToken(accessToken = token)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to re-sign request")
            null
        }
    }

    private fun isRequestWithAccessToken(response: Response): Boolean {
        val header = response.request.header(NetworkBuilder.AUTHORIZATION)
        return header != null && header.startsWith(NetworkBuilder.BEARER)

    }

    private fun refreshToken(): String {
        try {
            Timber.i("Refresh Firebase Token")

            val newToken: String? = FirebaseAuth.getInstance().currentUser?.let { currentUser ->
                val tokenResult: Task<GetTokenResult> = currentUser.getIdToken(true)

                // Blocks the OkHttp calling thread until Firebase answers.
                val auth = Tasks.await(tokenResult)
                val newToken = auth.token
                newToken?.also {
                    userTokenManager.setUserToken(it)
                }
            }
            // Null here means no signed-in user or no token in the result.
            return newToken ?: throw IllegalStateException("Can't get firebase token")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
}
