/*
 * Login-specific failures that are reported through the shared Failure type; a malformed
 * verification code is reported as InvalidVerificationCode.
 */
package com.valvilix.cappuccino.login.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class LoginFailure(internalCode: Int? = null, val error: Throwable? = null) : Failure.FeatureFailure(internalCode) {

    object InvalidVerificationCode : LoginFailure(10404)
}
