/*
 * Wraps one member for GroupAdapter and records whether it is the list's first or last row.
 */
package com.valvilix.cappuccino.grouppage.ui

import com.valvilix.cappuccino.grouppage.presentation.GroupMemberModelView

data class GroupMemberItem(
    val member: GroupMemberModelView,
    val first: Boolean = false,
    val last: Boolean = false
) : GroupItem("")
