package com.valvilix.cappuccino.timeline.presentation

import com.valvilix.cappuccino.timeline.domain.model.BeanListenStatus
import com.valvilix.cappuccino.timeline.domain.model.CappuccinoCardType
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard

/**
 * Chooses where reading starts in a day's cards; see indexOfFirstCardToRead.
 */
object PlayerCardSelector {
    /**
     * Retrieves the index of a card to be read.
     * @param previewTomorrow indicates if card for tomorrow should be returned
     * @param cards represents a list of cards (populated for today or tomorrow)
     */
    fun indexOfFirstCardToRead(
        previewTomorrow: Boolean,
        cards: List<PlayerCard>,
    ): Int? {
        // Anchor: the last EXTRA_SHOT start card when previewing tomorrow, else the first TODAY
        // start card.
        val todayIndex =
            if (previewTomorrow) {
                cards.indexOfLast { (it as? PlayerCard.NewCappuccino)?.card?.type == CappuccinoCardType.EXTRA_SHOT }
                    .takeIf { it >= 0 }
            } else {
                cards.indexOfFirst { (it as? PlayerCard.NewCappuccino)?.card?.type == CappuccinoCardType.TODAY }
                    .takeIf { it >= 0 }
            }

        if (previewTomorrow) {
            // Returns the card right after the anchor; null when there is no anchor or the anchor
            // is the last card.
            return if (todayIndex != null && cards.size > todayIndex + 1) todayIndex + 1 else null
        }

        val endIndex =
            cards.indexOfFirst { it is PlayerCard.NextCappuccino }
                .takeUnless { it == -1 } ?: cards.size
        // Runs from the anchor, or from the first NextCappuccino if there is none, up to and
        // including the first NextCappuccino.
        val candidates = cards
            .drop(todayIndex ?: endIndex)
            .takeWhileInclusive { it !is PlayerCard.NextCappuccino }
        // Picks the last card that is STARTED or follows a LISTENED card, else the first
        // candidate; with only A LISTENED and none STARTED, [start, A, B, C] gives B.
        return candidates
            .reduceIndexedOrNull { index, acc, playerCard ->
                val nextCardIsListened =
                    playerCard is PlayerCard.Card && playerCard.listenStatus == BeanListenStatus.STARTED
                val previousCardIsNotListened =
                    candidates.getOrNull(index - 1)
                        .let {
                            it is PlayerCard.Card && it.listenStatus == BeanListenStatus.LISTENED
                        }
                when {
                    nextCardIsListened || previousCardIsNotListened -> playerCard
                    // otherwise keep the card chosen so far
                    else -> acc
                }
            }?.let { cards.indexOf(it).takeUnless { index -> index == -1 } }
    }
}

/** Like [takeWhile], but also keeps the first element that fails [predicate]. */
private inline fun <T> Iterable<T>.takeWhileInclusive(predicate: (T) -> Boolean): List<T> {
    val result = ArrayList<T>()
    var keepGoing = true
    for (item in this) {
        if (!keepGoing) break
        result.add(item)
        // Tested after adding, so the first failing item is kept and the loop stops before the
        // next.
        keepGoing = predicate(item)
    }
    return result
}
