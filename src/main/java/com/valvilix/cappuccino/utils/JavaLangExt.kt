/*
 * Parses a string into a Uri, with null giving Uri.EMPTY.
 */
package com.valvilix.cappuccino.utils

import android.net.Uri

fun String?.toUri() = this?.let { Uri.parse(this) } ?: Uri.EMPTY
