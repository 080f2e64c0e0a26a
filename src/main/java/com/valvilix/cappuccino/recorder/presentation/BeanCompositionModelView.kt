/*
 * Bundles a BeanComposition with its user, group and avatar, adding an optional background URL and
 * token, an optional parent user and author, and three editability flags.
 */
package com.valvilix.cappuccino.recorder.presentation

import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.User
import com.valvilix.cappuccino.recorder.domain.model.BeanComposition
import com.valvilix.cappuccino.timeline.domain.model.Author

/**
 * The text, image and gradient flags all default to true, so callers must pass false to turn off
 * editing for a part.
 */
data class BeanCompositionModelView(
    val beanComposition: BeanComposition,
    val user: User,
    val group: Group,
    val avatar: UserAvatar,
    val backgroundUrl: String? = null,
    val backgroundImageToken: String? = null,
    val textEditable: Boolean = true,
    val imageEditable: Boolean = true,
    val gradientEditable: Boolean = true,
    val parentUser: User? = null,
    val parentAuthor: Author? = null
)
