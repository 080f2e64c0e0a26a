/*
 * Places pager pages by shifting each one by position times -(2 * offset + margin). Pages within
 * one page of the centre are also scaled and faded by the same factor, and pages further right are
 * hidden.
 */
package com.valvilix.cappuccino.bean.ui

import android.content.res.Resources
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.valvilix.cappuccino.R

import kotlin.math.abs
import kotlin.math.max

class PromptPageTransformer (resources: Resources) : ViewPager2.PageTransformer {

    private val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.beanPageMargin).toFloat()
    private val offsetPx = resources.getDimensionPixelOffset(R.dimen.beanPageOffset).toFloat()

    override fun transformPage(page: View, position: Float) {
        val myOffset = position * -(2 * offsetPx + pageMarginPx);

        if (position < -1) {
            page.translationX = -myOffset
        } else if (position <= 1) {
            // Modify the default slide transition to shrink the page as well
            val scaleFactor = max(0.5f, 1 - abs(position - (6f / 42f)))
            page.translationX = myOffset
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            page.alpha = scaleFactor

        } else {
            // Pages more than one page to the right are made fully transparent while still being
            // shifted.
            page.alpha = 0f
            page.translationX = myOffset
        }
    }
}
