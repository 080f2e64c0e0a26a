package com.valvilix.cappuccino.grouppage.ui

/**
 * Base of the rows GroupAdapter shows; each row kind subclasses it (GroupMemberItem).
 */
open class GroupItem(open val id: String)
