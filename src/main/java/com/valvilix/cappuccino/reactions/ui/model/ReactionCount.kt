/*
 * Counts comment and emoji reactions; getTotal adds them, so (2, 3) gives 5.
 */
package com.valvilix.cappuccino.reactions.ui.model

data class ReactionCount(
    val comment: Int,
    val emoji: Int
) {
    fun getTotal(): Int = comment + emoji

    companion object {
        val zero: ReactionCount = ReactionCount(0, 0)
    }
}
