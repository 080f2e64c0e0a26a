/*
 * Immutable card data keyed by a required prompt id; text and gradient must be passed explicitly
 * even when null, while the user, group, background and feed fields have defaults.
 */
package com.valvilix.cappuccino.recorder.domain.model

import com.valvilix.cappuccino.core.domain.model.User
import java.io.File

data class PromptCardData(
    val promptId: String,
    val gradient: Pair<String, String>?,
    val userName: String = "",
    val userAvatar: File? = null,
    val groupName: String? = null,
    val user: User? = null,
    val text: String?,
    val backgroundImage: String? = null,
    val isPublicFeed: Boolean = false
)
