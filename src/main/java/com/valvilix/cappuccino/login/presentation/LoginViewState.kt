/*
 * Screen states for the login flow, moving from Idle through code sending and validation to
 * Validated or InitError.
 */
package com.valvilix.cappuccino.login.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class LoginViewState {

    object Idle : LoginViewState()

    object SendingCode : LoginViewState()

    class CodeSent(val phone: String?) : LoginViewState()

    object SendingValidation : LoginViewState()

    class Validated(val withExistingAccount: Boolean = false): LoginViewState()

    /**
     * Wraps any Failure, from local code checks as well as from sign-in calls.
     */
    class InitError(val failure: Failure) : LoginViewState()
}
