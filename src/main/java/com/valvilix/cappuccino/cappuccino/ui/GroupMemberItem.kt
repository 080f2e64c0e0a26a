/*
 * Wraps one group member row, with flags marking whether it is first or last.
 */
package com.valvilix.cappuccino.cappuccino.ui

import com.valvilix.cappuccino.grouppage.presentation.GroupMemberModelView

data class GroupMemberItem(
        val member: GroupMemberModelView,
        val first: Boolean = false,
        val last: Boolean = false
) : GroupItem("")
