/*
 * Turns an ErrorMessage into text: its literal string or resolved string resource; other kinds
 * give null.
 */
package com.valvilix.cappuccino.utils

import android.content.Context
import com.valvilix.cappuccino.base.functional.exception.ErrorMessage

fun ErrorMessage.getMessage(context: Context) = when (this) {
    is ErrorMessage.StringError -> this.message
    is ErrorMessage.StringResError -> context.getString(this.resId)
    else -> null
}
