/*
 * Finishes sign-in after Firebase authentication. It stores the current Firebase user's ID token
 * in the token manager, then asks the backend for the user and reports whether the account already
 * exists. Any thrown exception becomes a generic failure.
 */
package com.valvilix.cappuccino.login.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class ValidateAuthenticationUseCase @Inject constructor(
        private val cappuccinoRepository: CappuccinoRepository,
        @Named("firebaseTokenManager") private val userTokenManager: TokenManager,
        private val userManager: UserManager
) {
    suspend fun signIn(): Response<Failure, Boolean> {
        try {
            // Passing false to getIdToken does not force a refresh. With no signed-in user the
            // chain yields null, and the backend fetch still runs without a token being set here.
            val result = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()
            val token = result?.token
            if (token != null) {
                userTokenManager.setUserToken(token)
            } else {
                Timber.e("token is null")
            }
            // A user the backend knows means an existing account (true); a fetch it answers with
            // an error means a new one (false). A refused token or a network error is a failure.
            return when (val user = cappuccinoRepository.getUser(true)) {
                is Response.Success -> {
                    // Caches the fetched user in the user manager before reporting an existing
                    // account.
                    userManager.setUser(user.data)
                    Response.Success(true)
                }
                is Response.Failure -> if (user.error is Failure.Unauthorized || user.error.cause is IOException) Response.Failure(user.error) else Response.Success(false)
            }
        } catch (e: Exception) {
            // Failures from awaiting the token and from the fetch both end up here, wrapped in
            // Failure.Error.
            return Response.Failure(Failure.Error(cause = e))
        }

    }
}
