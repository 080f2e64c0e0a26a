/*
 * Asks the given FocusRequester to move focus to its attached component, from a suspending
 * context.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.ui.focus.FocusRequester

private suspend fun requestInitialFocus(
    focusRequester: FocusRequester,
) {
    focusRequester.requestFocus()
}
