/*
 * Registers the push token with the backend and, once accepted, with Instabug, returning a
 * Response that carries any failure through.
 */
package com.valvilix.cappuccino.push

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.tasks.await

class SendTokenUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    @Named("firebaseTokenManager")
    private val userTokenManager: TokenManager
) {

    suspend fun send(token: String? = null): Response<Failure, Boolean> {
        // With no token given, the current Firebase token is fetched; a caller-supplied token
        // skips this.
        val firebaseToken = token ?: try {
            // await suspends until the Firebase task completes; a fetched token is stored in
            // userTokenManager before sending, and a null one ends with ErrorEmpty.
            FirebaseMessaging.getInstance().token.await()?.also {
                userTokenManager.setPushToken(it)
            } ?: return Response.Failure(Failure.ErrorEmpty())
        } catch (e: Exception) {
            // Any exception while fetching is also reported as ErrorEmpty.
            return Response.Failure(Failure.ErrorEmpty())
        }

        // A repository failure is returned with its original error.
        return when (val response = cappuccinoRepository.sendToken(firebaseToken)) {
            is Response.Success -> {
                // Instabug only receives the token after the backend has accepted it.
                com.instabug.chat.Replies.setPushNotificationRegistrationToken(firebaseToken)
                Response.Success(true)
            }
            is Response.Failure -> Response.Failure(response.error)
        }
    }
}
