/*
 * Display data for one group member: id, optional avatar and name.
 */
package com.valvilix.cappuccino.menu.presentation

import com.valvilix.cappuccino.avatar.data.UserAvatar

data class BaristaModelView(
    val id: String,
    val avatarReference: UserAvatar? = null,
    val fullName: String
)
