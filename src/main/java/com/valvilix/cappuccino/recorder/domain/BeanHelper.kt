/*
 * Builds a per-group cache path ending in _current.m4a, so repeated calls for a group return the
 * same path.
 */
package com.valvilix.cappuccino.recorder.domain

import android.content.Context

import javax.inject.Inject

class BeanHelper
@Inject constructor(
    val context: Context
) {

    fun getPathForGroup(groupId: String) =
        "${context.cacheDir.absolutePath}/${groupId}_current.m4a"
}
