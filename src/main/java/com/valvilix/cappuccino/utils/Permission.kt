/*
 * Checks runtime permissions through ContextCompat; a permission counts as held only when the
 * result equals PERMISSION_GRANTED.
 */
package com.valvilix.cappuccino.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

fun Context.hasAudioRecordPermission(): Boolean = hasPermission(this, Manifest.permission.RECORD_AUDIO)
