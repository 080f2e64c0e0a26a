/*
 * Maps sign-in failures to typed failures, each with a fixed internal code from 4000 to 4004 that
 * is passed up to Failure.FeatureFailure.
 */
package com.valvilix.cappuccino.login.domain

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.exception.ErrorMessage
import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class FirebaseSignInError(internalCode: Int? = null, humanReadableMessage: ErrorMessage? = null, exception: Exception? = null, authCode: String? = null) : Failure.FeatureFailure(internalCode, humanReadableMessage, exception, authCode) {
    /**
     * Credential and user errors take their message from the caller and keep the Firebase code as
     * authCode. The other three cases use a fixed string resource and no authCode.
     */
    class InvalidCredentials(e: Exception, firebaseCode: String, message: ErrorMessage?) : FirebaseSignInError(4003, message, e, firebaseCode)
    class InvalidUser(e: Exception, firebaseCode: String, message: ErrorMessage?) : FirebaseSignInError(4004, message, e, firebaseCode)
    class InvalidVerificationCode(e: Exception) : FirebaseSignInError(4001, ErrorMessage.StringResError(R.string.wrong_verification_code), e)
    class TooManyRequest(e: Exception) : FirebaseSignInError(4002, ErrorMessage.StringResError(R.string.phone_number_disabled), e)
    class Unknown(e: Exception) : FirebaseSignInError(4000, ErrorMessage.StringResError(R.string.error_sign_in_default), e)
}
