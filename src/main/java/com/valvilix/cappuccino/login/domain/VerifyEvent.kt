/*
 * Events a verification flow emits: code sent, signed in, or a failure.
 */
package com.valvilix.cappuccino.login.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class VerifyEvent {
    object CodeSent : VerifyEvent()
    object SignedIn : VerifyEvent()
    class Error(val error: Failure) : VerifyEvent()
}
