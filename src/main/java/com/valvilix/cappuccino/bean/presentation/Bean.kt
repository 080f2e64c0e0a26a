/*
 * Holds one bean's id, local file path, upload Uri and group name.
 */
package com.valvilix.cappuccino.bean.presentation

import android.net.Uri

data class Bean(
        val id: String = "",
        val localPath: String = "",
        val uploadUrl: Uri? = null,
        val groupName: String
)
