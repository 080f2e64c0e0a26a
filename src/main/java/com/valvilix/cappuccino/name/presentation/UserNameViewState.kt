/*
 * Lists the states the user-name screen renders: idle with an optional prefilled name, loading,
 * finished, or failed with its Failure.
 */
package com.valvilix.cappuccino.name.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class UserNameViewState {
    class Idle(val userName: String? = null) : UserNameViewState()

    object Loading : UserNameViewState()
    object UserCreated : UserNameViewState()
    class InitError(val failure: Failure) : UserNameViewState()
}
