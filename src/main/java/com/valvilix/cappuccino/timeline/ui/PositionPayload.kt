/*
 * Pairs an item id with its current playback position.
 */
package com.valvilix.cappuccino.timeline.ui

data class PositionPayload(
    val itemId: String,
    val currentPosition: Long
)
