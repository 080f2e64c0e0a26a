/*
 * Shows errorMessage in the scaffold's snackbar host and suspends until that snackbar is dismissed
 * or its action is used.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.material.ScaffoldState

private suspend fun showErrorSnackbarFirst(
    scaffoldState: ScaffoldState,
    errorMessage: String,
) {
    scaffoldState.snackbarHostState.showSnackbar(errorMessage)
}
