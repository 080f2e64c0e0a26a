/*
 * Display data for one group; only played is mutable, and it may be null.
 */
package com.valvilix.cappuccino.home.presentation

data class GroupModelView(
    val id: String,
    val name: String,
    val cappuccinoId: String?,
    var played: Boolean?,
    val hasPrompt: Boolean = false
)
