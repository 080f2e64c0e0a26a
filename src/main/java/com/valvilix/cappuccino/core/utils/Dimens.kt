package com.valvilix.cappuccino.core.utils

import android.content.res.Resources

/**
 * dp to px with the screen density, e.g. 20.px is 40 on a 2.0 density screen.
 */
val Int.px: Int
    @JvmName("pxOf")
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.getPx(): Int = px

@JvmName("dpToPx")
fun getPx(dp: Int): Int = dp.px
