/*
 * Builds a readable device name: the model alone when it already starts with the manufacturer,
 * otherwise manufacturer plus model, with the first letter capitalized.
 */
package com.valvilix.cappuccino.utils

import android.os.Build
import java.util.Locale

val deviceName: String
    get() {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return when {
            model.startsWith(manufacturer) -> {
                model.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
            else -> {
                "${manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }} ${model}"
            }
        }
    }
