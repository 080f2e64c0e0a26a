/*
 * Styles ViewPager2 pages so neighbours peek in beside the current page, while pages near the
 * centre shrink and fade as they move away.
 */
package com.valvilix.cappuccino.recorder.ui

import android.content.res.Resources
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.valvilix.cappuccino.R
import kotlin.math.abs

class PromptPageTransformer(resources: Resources) : ViewPager2.PageTransformer {

    private val pageMargin =
        resources.getDimensionPixelOffset(R.dimen.beanPageMargin).toFloat()
    private val pageOffset =
        resources.getDimensionPixelOffset(R.dimen.beanPageOffset).toFloat()

    override fun transformPage(view: View, position: Float) {
        // Pulls each page toward the centre by its position times (2 × pageOffset + pageMargin),
        // so position 1 moves left by that full amount and position 0 does not move.
        val offset = position * -(2 * pageOffset + pageMargin)
        when {
            position < -1 -> view.translationX = offset
            position <= 1 -> {
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = 0.5f.coerceAtLeast(1 - abs(position - 1 / 7f))
                // The scale peaks at 1 when position is 1/7; at position 0 it is 1 − 1/7 ≈ 0.857;
                // at position 1 it is 1 − 6/7 ≈ 0.143, which is raised to the 0.5 floor. The same
                // factor drives alpha.
                view.translationX = offset
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.alpha = scaleFactor
            }
            else -> {
                // This page is way off-screen to the right.
                view.alpha = 0f
                view.translationX = offset
            }
        }
    }
}
