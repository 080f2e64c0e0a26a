/*
 * Runs a suspending call that returns a Response. If it fails with Failure.Unauthorized, it
 * force-refreshes the Firebase ID token, stores the token in the TokenManager and runs the call
 * exactly once more. The retry's result is returned as is, even if it fails again, and any other
 * failure passes straight through.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.tasks.await

import timber.log.Timber

class FirebaseReturn<T> (
  val userTokenManager: TokenManager
) {
  
  suspend fun withRefreshTokenIfNeeded(block: suspend () -> Response<Failure, T>): Response<Failure, T> {
    return when (val response = block()) {
      is Response.Success -> {
        response
      }
      is Response.Failure -> {
        when (response.error) {
          // Refresh the token once and retry the call
          is Failure.Unauthorized -> {
            refreshToken()
            block()
          }
          else -> response
        }
      }
    }
  }
  
  private suspend fun refreshToken() {
    run {
      try {
        Timber.d("Get firebase token")
        // Passing true forces a refresh. If no user is signed in, the chain yields null and the
        // stored token stays unchanged.
        val authResult: GetTokenResult? = FirebaseAuth.getInstance().currentUser?.getIdToken(true)?.await()
        val token: String? = authResult?.token
        token?.apply { userTokenManager.setUserToken(token) }
        Timber.d("Firebase token obtained")
      } catch (exc: Exception) {
        // The error is recorded and not rethrown, so the caller still retries the call with
        // whatever token was stored before.
        FirebaseCrashlytics.getInstance().recordException(exc)
      }
    }
  }
}
