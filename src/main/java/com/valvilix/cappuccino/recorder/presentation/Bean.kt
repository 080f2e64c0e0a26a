/*
 * Presentation record where only the group name must be supplied; the id, local path and nullable
 * upload Uri have defaults.
 */
package com.valvilix.cappuccino.recorder.presentation

import android.net.Uri

data class Bean(
    val id: String = "",
    val localPath: String = "",
    val uploadUrl: Uri? = null,
    val groupName: String
)
