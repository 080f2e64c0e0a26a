/*
 * A page of reactions with a nullable next date and an end flag.
 */
package com.valvilix.cappuccino.reactions.data

import com.valvilix.cappuccino.reactions.domain.Reaction
import java.util.Date

data class ReactionPaginatedCursor(
    val reactions: List<Reaction>,
    val next: Date?,
    val end: Boolean
)
