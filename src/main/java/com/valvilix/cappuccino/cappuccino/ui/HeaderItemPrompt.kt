/*
 * The header row item for the prompt section, carrying only its title.
 */
package com.valvilix.cappuccino.cappuccino.ui

data class HeaderItemPrompt(
        val title: String
) : GroupItem("")
