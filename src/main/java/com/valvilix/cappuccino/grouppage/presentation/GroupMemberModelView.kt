/*
 * Display data for one group member; the avatar is optional and defaults to null.
 */
package com.valvilix.cappuccino.grouppage.presentation

import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.core.domain.model.Role

data class GroupMemberModelView(
    val id: String,
    val avatarReference: UserAvatar? = null,
    val fullName: String,
    val role: Role
)
