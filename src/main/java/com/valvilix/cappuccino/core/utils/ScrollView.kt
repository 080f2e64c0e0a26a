/*
 * Smoothly scrolls the view until the bottom of its last child, plus padding, is visible.
 */
package com.valvilix.cappuccino.core.utils

import android.widget.ScrollView

fun ScrollView.scrollToBottom() {
    val lastChild = getChildAt(childCount - 1)
    val bottom = lastChild.bottom + paddingBottom
    // With a child bottom of 1000, padding of 20, scrollY of 300 and a height of 500, the delta is
    // 220.
    val delta = bottom - (scrollY + height)
    smoothScrollBy(0, delta)
}
