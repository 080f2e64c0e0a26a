/*
 * A header row item carrying a title and a group id.
 */
package com.valvilix.cappuccino.cappuccino.ui

data class HeaderItem(
        val title: String,
        val groupId: String
) : GroupItem("")
