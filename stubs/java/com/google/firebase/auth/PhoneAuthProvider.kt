// Stand-in for Firebase Auth's PhoneAuthProvider (see FirebaseAuth.kt): asks the local backend replacement to make a
// code for the number (it prints the code on the console) and hands back its session id as the verification id.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

object PhoneAuthProvider {

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) = Unit
        open fun onCodeAutoRetrievalTimeOut(verificationId: String) = Unit
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
    }

    class ForceResendingToken internal constructor(val phoneNumber: String)

    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val sessionInfo = try {
            FirebaseAuth.request("auth/phone/send", mapOf("phone" to options.phoneNumber))["sessionInfo"].asString
        } catch (e: FirebaseException) {
            return options.callbacks.onVerificationFailed(e)
        }
        options.callbacks.onCodeSent(sessionInfo, ForceResendingToken(options.phoneNumber))
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)
}
