/*
 * Switches the status or navigation bar icons between dark and light. Android R and later use the
 * window's WindowInsetsController; older versions toggle the deprecated decorView system UI flags.
 */
package com.valvilix.cappuccino.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController

fun Window.setStatusBarDarkIcons(dark: Boolean) {
    if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
        // The mask confines the change to the light-status-bar bit, and passing 0 clears it, so
        // other appearance bits stay as they were. A null controller skips the call.
        insetsController?.setSystemBarsAppearance(
            if (dark) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = if (dark)
            // OR sets this one flag and AND with its inverse clears it, keeping every other
            // visibility flag already on the decor view.
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Window.setNavigationBarDarkIcons(dark: Boolean) {
    if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
        // Same masking as the status bar, applied to the navigation bar bit.
        insetsController?.setSystemBarsAppearance(
            if (dark) WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS else 0,
            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        )
    } else {
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = if (dark)
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        else
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    }
}
