/*
 * Builds the path of a group's current audio file inside the app cache directory, named from its
 * id.
 */
package com.valvilix.cappuccino.bean.domain

import android.content.Context

import javax.inject.Inject

class BeanHelper @Inject constructor(
    val context: Context
){
    fun getPathForGroup(groupId: String): String {
        return "${context.cacheDir.absolutePath}/${groupId}_current.m4a"
    }
}
