/*
 * Defines the player's two display modes as fixed sets of color resources, with one object for
 * each mode.
 */
package com.valvilix.cappuccino.timeline.presentation

import androidx.annotation.ColorRes
import com.valvilix.cappuccino.R

/**
 * In each mode, oppositeBackgroundColorRes equals the other mode's backgroundColorRes:
 * color_background while playing and dusk while paused.
 */
sealed class PlayerModeUI(
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val foregroundColorRes: Int,
    @ColorRes val oppositeBackgroundColorRes: Int,
) {
    object Playing :
        PlayerModeUI(
            backgroundColorRes = R.color.dusk,
            foregroundColorRes = R.color.exo_white,
            oppositeBackgroundColorRes = R.color.color_background,
        )

    object Paused :
        PlayerModeUI(
            backgroundColorRes = R.color.color_background,
            foregroundColorRes = R.color.dusk,
            oppositeBackgroundColorRes = R.color.dusk,
        )
}
