/*
 * Parses HTML strings across Android versions, using the flag-taking API on Nougat and later.
 */
package com.valvilix.cappuccino.core.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Keeps the styling spans and uses compact block spacing.
 */
@Suppress("DEPRECATION")
fun String.fromHtmlCompat(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else Html.fromHtml(this)

/**
 * Calling toString drops all spans and returns only the plain text.
 */
@Suppress("DEPRECATION")
fun String.fromHtml(): String =
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else Html.fromHtml(this))
        .toString()
