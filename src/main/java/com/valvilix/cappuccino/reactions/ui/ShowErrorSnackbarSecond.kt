/*
 * Shows errorMessage as a snackbar on the scaffold and suspends until it goes away, the same steps
 * as showErrorSnackbarFirst.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.material.ScaffoldState

private suspend fun showErrorSnackbarSecond(
    scaffoldState: ScaffoldState,
    errorMessage: String,
) {
    scaffoldState.snackbarHostState.showSnackbar(errorMessage)
}
