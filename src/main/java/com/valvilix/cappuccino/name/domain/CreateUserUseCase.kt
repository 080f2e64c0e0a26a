/*
 * Creates a user through the repository and, on success, stores it in the user manager and then
 * registers the device's Firebase messaging push token, both locally and with the repository. The
 * token step runs only after the user is stored, and exceptions it throws are recorded to
 * Crashlytics rather than changing the returned result.
 */
package com.valvilix.cappuccino.name.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.tasks.await

class CreateUserUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    @Named("firebaseTokenManager") private val userTokenManager: TokenManager,
    private val userManager: UserManager
) {

    suspend fun get(name: String): Response<Failure, User> {
        val response = cappuccinoRepository.createUser(name)

        return when (response) {
            is Response.Success -> {
                val user = response.data
                userManager.setUser(response.data)
                // Awaited inline, so get does not return until the token step finishes or fails.
                setFirebaseToken()
                Response.Success(user)
            }
            is Response.Failure -> Response.Failure(response.error)
        }
    }

    private suspend fun setFirebaseToken() {
        try {
            // A null token ends the step quietly, with nothing stored or sent.
            val token = FirebaseMessaging.getInstance().token.await() ?: return

            // The token is saved locally before it is sent, so a failing sendToken still leaves it
            // stored.
            userTokenManager.setPushToken(token)
            cappuccinoRepository.sendToken(token)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
