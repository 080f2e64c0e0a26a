/*
 * The three states the main screen renders; only InitError carries a Failure.
 */
package com.valvilix.cappuccino.main.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class MainViewState {
    object Loading : MainViewState()
    object Ready : MainViewState()
    class InitError(
        val failure: Failure
    ) : MainViewState()
}
