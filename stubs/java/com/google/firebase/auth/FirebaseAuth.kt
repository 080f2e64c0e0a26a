// Stand-in for Firebase Auth (the sign-in service, not served here), used by login/domain/SignInManager, core/data
// and main/domain. It signs in against the local backend replacement (stubs.backend.Backend) over HTTP: a phone
// number with a code (PhoneAuthProvider), or a custom token from phone-verif `check`. The signed-in user is kept in
// memory for the process; its ID token is a bearer token the replacement accepts.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.gson.JsonObject
import stubs.backend.BackendClient

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signOut() {
        currentUser = null
    }

    /** Codes are printed by the local replacement, so there is no SMS language to set. */
    fun useAppLanguage() = Unit

    fun signInWithCustomToken(token: String): Task<FirebaseUser> = signIn("auth/custom-token", mapOf("token" to token))

    fun signInWithCredential(credential: PhoneAuthCredential): Task<FirebaseUser> =
        signIn("auth/phone/verify", mapOf("sessionInfo" to credential.verificationId, "code" to credential.smsCode))

    private fun signIn(path: String, body: Any): Task<FirebaseUser> = task {
        FirebaseUser.from(request(path, body)).also { currentUser = it }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** Calls the replacement and maps its `BackEndError{code, error}` answers to the auth exceptions. */
        internal fun request(path: String, body: Any, bearer: String? = null): JsonObject {
            val reply = try {
                BackendClient.post(path, body, bearer)
            } catch (e: Exception) {
                throw FirebaseAuthException("ERROR_NETWORK_REQUEST_FAILED", e.message ?: "network error")
            }
            if (reply.ok) return reply.json()
            val error = runCatching { reply.json() }.getOrNull()
            val code = error?.get("code")?.asString ?: "ERROR_INTERNAL_ERROR"
            val message = error?.get("error")?.asString ?: "HTTP ${reply.code}"
            throw when {
                reply.code == 429 -> FirebaseTooManyRequestsException(message)
                reply.code == 401 || code == "ERROR_USER_NOT_FOUND" -> FirebaseAuthInvalidUserException(code, message)
                reply.code == 400 -> FirebaseAuthInvalidCredentialsException(code, message)
                else -> FirebaseAuthException(code, message)
            }
        }

        internal fun <T> task(block: () -> T): Task<T> = try {
            Tasks.forResult(block())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }
}
