/*
 * Drives phone-number sign-in through two providers: Firebase phone authentication, and a backend
 * repository that returns a Firebase custom token. verify picks one provider per call and streams
 * VerifyEvents. When a code is sent, it stores that provider's session in a field. signIn later
 * reads those fields to check the user's code, trying the Firebase session before the backend one.
 * The fields are mutable state shared between the two calls, so verify must be collected and a
 * CodeSent received before signIn can succeed. A successful signIn and signOut both clear the
 * sessions.
 */
package com.valvilix.cappuccino.login.domain

import android.app.Activity
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.ErrorMessage
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.data.Provider
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Holds per-attempt sign-in state, so the same instance must serve both verify and the later
 * signIn for one attempt.
 */
class SignInManager @Inject constructor(
    private val repository: SignInRepository,
    private val configuration: Configuration
) {

    /**
     * Set each time the verify flow is collected and read only by log messages.
     */
    private var phoneNumber: String? = null
    /**
     * Set by verifyByBackend when the repository accepts the number; while non-null, signIn also
     * tries the backend check.
     */
    private var backendSession: BackendSession? = null
    /**
     * Holds the verificationId from Firebase's onCodeSent; while non-null, verify skips Firebase
     * and signIn tries this session first.
     */
    private var firebaseSession: FirebaseSession? = null

    /**
     * The flow is cold, so the number is stored and a provider chosen only when the result is
     * collected, and again on each collection. Example: with nothing disabled, the first call goes
     * to Firebase; once a code is sent, a later call such as a resend finds firebaseSession set
     * and goes to the backend instead.
     */
    suspend fun verify(phoneNumber: String, activity: Activity): Flow<VerifyEvent> = flow {
        this@SignInManager.phoneNumber = phoneNumber

        // A missing signIn configuration yields an empty list, which leaves both providers
        // enabled.
        val providersDisabled: List<Provider> =
            configuration.conf.signIn?.disabledProvidersFor(phoneNumber) ?: emptyList()

        // Firebase is used only while no Firebase session exists and it is not disabled
        if (firebaseSession == null && !providersDisabled.contains(Provider.FIREBASE)) {
            // This collect does not finish by itself, because the callback flow waits in
            // awaitClose until its collector is cancelled.
            verifyByFirebase(phoneNumber, activity).collect {
                logResult(it, "firebase")
                emit(it)
            }
        } else if (!providersDisabled.contains(Provider.BACKEND)) {
            verifyByBackend(phoneNumber).collect {
                logResult(it, "backend")
                emit(it)
            }
        } else {
            Timber.e("all providers are disabled $phoneNumber")
            // Emits a single error event, after which the flow completes.
            emit(VerifyEvent.Error(VerifyError.NoEnabledProviders()))
        }
    }

    /**
     * Only Error, CodeSent and SignedIn events are logged; other events pass without a log line.
     */
    private fun logResult(
        it: VerifyEvent,
        provider: String
    ) {
        if (it is VerifyEvent.Error) {
            Timber.e(
                it.error.cause,
                "unable to verify phone number, provider $provider, phone $phoneNumber $it"
            )
        } else if (it is VerifyEvent.CodeSent) {
            Timber.i("verifying phone number, code sent, provider $provider, phone $phoneNumber")
        } else if (it is VerifyEvent.SignedIn) {
            Timber.i("verifying phone number, sign in provider $provider, phone $phoneNumber")
        }
    }

    /**
     * Sessions are kept on failure, so a retry with another code uses the same sessions; they are
     * cleared only after a successful check.
     */
    suspend fun signIn(verificationCode: String): Response<Failure, Unit> {
        val result = check(verificationCode)
        when (result) {
            is Response.Success -> resetAllSessions()
            is Response.Failure -> return result
        }

        return Response.Success(Unit)
    }

    /**
     * Local sessions are cleared before the Firebase sign-out, so they are gone even if that call
     * throws; such an exception is logged and not rethrown.
     */
    fun signOut() {
        resetAllSessions()
        Timber.i("account deleted server-side. sign-in out")
        try {
            FirebaseAuth.getInstance().signOut()
            Timber.i("Removing all users preferences")
        } catch (e: Exception) {
            Timber.e(e, "unable to sign out")
        }
    }

    private fun resetAllSessions() {
        backendSession = null
        firebaseSession = null
    }

    /**
     * Firebase is tried first. A Firebase failure falls through to the backend; if there is no
     * backend session, the Firebase failure is returned, and with neither session the result is
     * NoEnabledProviders.
     */
    private suspend fun check(code: String): Response<Failure, Unit> {
        val resultByFirebase = signInByFirebase(code)
        if (resultByFirebase is Response.Success) {
            return resultByFirebase
        } else if (resultByFirebase == null) {
            // A null result means no Firebase session exists, not that a sign-in attempt failed.
            Timber.v("Firebase sign in is disabled")
        }
        return signInByBackend(code) ?: resultByFirebase
            ?: Response.Failure(VerifyError.NoEnabledProviders())
    }

    private suspend fun verifyByFirebase(
        phoneNumber: String,
        activity: Activity
    ): Flow<VerifyEvent> {
        // Bridges Firebase's callback API into a flow; each callback below pushes its event into
        // the flow's channel.
        return callbackFlow {
            // Sets Firebase's language code to the app's locale, so the verification message
            // follows it.
            FirebaseAuth.getInstance().useAppLanguage()

            val verificationCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                    super.onCodeSent(verificationId, token)
                    Timber.i("Phone Authentication code sent")
                    // The session is stored only if CodeSent reached the channel; if the channel
                    // is already closed, firebaseSession stays null and the next verify tries
                    // Firebase again.
                    this@callbackFlow
                        .trySendBlocking(VerifyEvent.CodeSent)
                        .run {
                            if (!isFailure) {
                                firebaseSession = FirebaseSession(verificationId)
                                Analytics.log("phone_authentication_success_ob")
                            }
                            if (isFailure) {
                                // Only an Exception cause becomes an Unknown error event; any
                                // other cause is just logged.
                                exceptionOrNull().run {
                                    Timber.e(this)
                                    if (this is Exception) {
                                        trySend(VerifyEvent.Error(FirebaseSignInError.Unknown(this)))
                                    }
                                }
                            }
                        }
                }

                override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                    super.onCodeAutoRetrievalTimeOut(verificationId)
                    Timber.i("Phone Authentication timeout")
                }

                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    Timber.i("Phone Authentication verification completed")
                    // Launched in the flow's scope because this callback cannot suspend; the job
                    // is cancelled together with the flow.
                    launch {
                        // Returns null when onCodeSent has not yet stored a session; in that case
                        // the auto-retrieved credential is not used and nothing is emitted.
                        signInByFirebase(credential)?.collect {
                            trySendBlocking(it)
                        }
                    }
                }

                override fun onVerificationFailed(e: FirebaseException) {
                    Timber.e(e, "unable to verify phone number via Firebase $phoneNumber")
                    Analytics.log("phone_authentication_failure")
                    // Maps the failure to a typed error so callers can tell bad credentials and
                    // rate limiting apart from other errors; the flow stays open afterwards.
                    if (e is FirebaseAuthInvalidCredentialsException) {
                        this@callbackFlow.trySend(VerifyEvent.Error(FirebaseSignInError.InvalidVerificationCode(e)))
                    } else if (e is FirebaseTooManyRequestsException) {
                        this@callbackFlow.trySend(VerifyEvent.Error(FirebaseSignInError.TooManyRequest(e)))
                    } else {
                        this@callbackFlow.trySend(VerifyEvent.Error(FirebaseSignInError.Unknown(e)))
                    }
                }
            }

            // FIREBASE_TIMEOUT_SECS bounds how long Firebase waits for automatic SMS retrieval.
            // When it passes, onCodeAutoRetrievalTimeOut only logs, so the user has to type the
            // code.
            val options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(phoneNumber)
                .setTimeout(FIREBASE_TIMEOUT_SECS, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(verificationCallbacks)
                .build()

            // Only starts the request; results arrive later through the callbacks above.
            PhoneAuthProvider.verifyPhoneNumber(options)

            // Keeps the channel open for later callbacks; nothing here closes it, so the flow ends
            // only when its collector is cancelled, and no cleanup runs then.
            awaitClose()
        }
    }

    /**
     * Used for auto-retrieved credentials; the firebaseSession value only gates the call and is
     * not otherwise read.
     */
    private suspend fun signInByFirebase(credential: PhoneAuthCredential): Flow<VerifyEvent>? {
        return firebaseSession?.let {
            flow {
                try {
                    FirebaseAuth.getInstance()
                        .signInWithCredential(credential)
                        .await()
                    emit(VerifyEvent.SignedIn)
                } catch (e: Exception) {
                    Timber.e(e, "unable to sign in with firebase")
                    // Sign in failed
                    val value = if (e is FirebaseAuthInvalidCredentialsException) {
                        FirebaseSignInError.InvalidCredentials(e, e.errorCode, ErrorMessage.StringError(e.localizedMessage))
                    } else if (e is FirebaseAuthInvalidUserException) {
                        FirebaseSignInError.InvalidUser(e, e.errorCode, ErrorMessage.StringError(e.localizedMessage))
                    } else {
                        FirebaseSignInError.Unknown(e)
                    }
                    emit(VerifyEvent.Error(value))
                }
            }
        }
    }

    /**
     * Rebuilds the credential from the stored verificationId and the code the user typed.
     */
    private suspend fun signInByFirebase(code: String): Response<Failure, Unit>? {
        val session = firebaseSession ?: return null

        val credential = PhoneAuthProvider.getCredential(session.id, code)

        try {
            FirebaseAuth.getInstance()
                .signInWithCredential(credential)
                .await()
            return Response.Success(Unit)
        } catch (e: FirebaseAuthException) {
            Timber.e(e, "unable to sign in with firebase")
            // Sign in failed
            val value = if (e is FirebaseAuthInvalidCredentialsException) {
                FirebaseSignInError.InvalidCredentials(e, e.errorCode, ErrorMessage.StringError(e.localizedMessage))
            } else if (e is FirebaseAuthInvalidUserException) {
                FirebaseSignInError.InvalidUser(e, e.errorCode, ErrorMessage.StringError(e.localizedMessage))
            } else {
                FirebaseSignInError.Unknown(e)
            }
            return Response.Failure(value)
        } catch (e: Exception) {
            Timber.e(e, "unable to sign in with firebase, unknown error")
            return Response.Failure(FirebaseSignInError.Unknown(e))
        }
    }

    private suspend fun verifyByBackend(phoneNumber: String): Flow<VerifyEvent> {
        return flow {
            // The session is stored before CodeSent is emitted, so a collector that reacts to
            // CodeSent by calling signIn already finds it.
            when (val response = repository.verify(phoneNumber)) {
                is Response.Success -> {
                    backendSession = BackendSession(response.data)

                    emit(VerifyEvent.CodeSent)
                }
                is Response.Failure -> emit(VerifyEvent.Error(response.error))
                else -> Response.Failure(Failure.ErrorEmpty())
            }
        }
    }

    /**
     * Works in two steps: the repository exchanges the code and session for a custom token, then
     * Firebase signs in with that token. A repository failure is returned as is, and a Firebase
     * exception is mapped to a typed error.
     */
    private suspend fun signInByBackend(code: String): Response<Failure, Unit>? {
        val data = backendSession ?: return null

        val tokenResponse = repository.check(code, data.session)

        val customToken = when (tokenResponse) {
            is Response.Success -> tokenResponse.data
            is Response.Failure -> return tokenResponse
            else -> return Response.Failure(Failure.ErrorEmpty())
        }

        return try {
            FirebaseAuth.getInstance()
                .signInWithCustomToken(customToken)
                .await()
            Response.Success(Unit)
        } catch (e: Exception) {
            Response.Failure(
                if (e is FirebaseAuthInvalidCredentialsException) {
                    FirebaseSignInError.InvalidCredentials(
                        e,
                        e.errorCode,
                        ErrorMessage.StringError(e.localizedMessage)
                    )
                } else if (e is FirebaseAuthInvalidUserException) {
                    FirebaseSignInError.InvalidUser(e, e.errorCode, ErrorMessage.StringError(e.localizedMessage))
                } else {
                    FirebaseSignInError.Unknown(e)
                }
            )
        }
    }

    companion object {
        /**
         * Passed to setTimeout in seconds.
         */
        const val FIREBASE_TIMEOUT_SECS = 60L
    }
}
