/*
 * Models the entries a player can show: a bean card with its listen status, hearts and response
 * count, a new cappuccino card, a next-cappuccino entry with its date and optional reaction flows,
 * and an end marker. Because the hierarchy is sealed, the id and needToDisplayLock getters can use
 * exhaustive when branches. They derive a key for each entry and decide whether a lock is shown.
 */
package com.valvilix.cappuccino.timeline.domain.model

import com.valvilix.cappuccino.reactions.ui.model.CappuccinoDate
import com.valvilix.cappuccino.reactions.ui.model.ReactionCount

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.flow.Flow

sealed class PlayerCard {
    data class Card(
        val data: BeanCardData,
        val listenStatus: BeanListenStatus = BeanListenStatus.UNDELIVERED,
        val cardHeart: CardHeart,
        val responseCount: Int
    ) :
        PlayerCard()

    data class NewCappuccino(val card: CappuccinoCardData) : PlayerCard()
    data class NextCappuccino(
        val noBeanToday: Boolean = false,
        val nextCappuccinoData: CappuccinoCardData? = null,
        val unlocked: Boolean = false,
        val nextCappuccino: Date,
        val reactions: Flow<ReactionCount>? = null,
        val unseenReactions: Flow<ReactionCount>? = null,
        val lastCappuccinoDate: CappuccinoDate? = null
    ) :
        PlayerCard()

    object End : PlayerCard()

    val id: String
        get() {
            // NextCappuccino and End get fixed keys. When a Card's id or a NewCappuccino's date is
            // null, a new random UUID is made on every read, so that id differs between calls.
            return when (this) {
                is Card -> data.id ?: UUID.randomUUID().toString()
                is NextCappuccino -> ":nextCappuccino"
                is NewCappuccino -> card.date?.toString() ?: UUID.randomUUID().toString()
                End -> ":end"
            }
        }

    /**
     * Only a locked Card whose listen status is not played needs the lock. Every other entry type
     * returns false.
     */
    val needToDisplayLock: Boolean
        get() = when (this) {
            is Card -> this.data.locked && this.listenStatus.played.not()
            else -> false
        }
}
