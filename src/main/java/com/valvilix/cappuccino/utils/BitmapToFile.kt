/*
 * Compresses a bitmap into this file, overwriting it; the stream is closed even on failure.
 */
package com.valvilix.cappuccino.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

fun File.writeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    FileOutputStream(this).use { out ->
        bitmap.compress(format, quality, out)
        out.flush()
    }
}
