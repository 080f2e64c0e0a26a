// Stand-in for Firebase Auth's PhoneAuthOptions (see FirebaseAuth.kt), built by login/domain/SignInManager.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(
    val auth: FirebaseAuth,
    val phoneNumber: String,
    val timeoutSeconds: Long,
    val activity: Activity?,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
) {
    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var timeoutSeconds = 60L
        private var activity: Activity? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        /**
         * Any timeout is kept here, unlike Firebase, which rejects auto-retrieval timeouts outside
         * 0 to 120 seconds.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { timeoutSeconds = unit.toSeconds(timeout) }
        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun build() = PhoneAuthOptions(auth, requireNotNull(phoneNumber) { "phone number" }, timeoutSeconds, activity,
            requireNotNull(callbacks) { "callbacks" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}
