/*
 * Moves, fades and scales ViewPager2 pages by their position, using two dimension resources for
 * the spacing.
 */
package com.valvilix.cappuccino.timeline.ui

import android.content.res.Resources
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.valvilix.cappuccino.R
import kotlin.math.abs

class PlayerPageTransformer(resources: Resources): ViewPager2.PageTransformer {

    private val pageMargin =  resources.getDimensionPixelOffset(R.dimen.beanPageMargin).toFloat()
    private val pageOffset = resources.getDimensionPixelOffset(R.dimen.beanPageOffset).toFloat()

    override fun transformPage(view: View, position: Float) {

        // Each unit of position moves the page by -(2·pageOffset+pageMargin).
        val myOffset = position * -(2 * pageOffset + pageMargin)
        when {
            position < -1 -> {
                view.translationX = myOffset
            }
            position <= 1 -> {
                // Fade the page relative to its distance from the center
                val factor = (0.5f.coerceAtLeast(1 - abs(position - 1f / 7)))
                view.translationX = myOffset
                view.alpha = factor
                view.scaleX = factor
                view.scaleY = factor
            }
            else -> {
                // Pages to the right of position 1 are hidden.
                view.alpha = 0f
                view.translationX = myOffset
            }
        }


    }
}
