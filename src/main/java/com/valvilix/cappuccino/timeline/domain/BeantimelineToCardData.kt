/*
 * Turns timeline cards into the ordered items the player shows. Both toCardData entry points drop
 * ':end' cards and pass the rest to insertCardForCappuccinoBoundaries. That function appends one
 * PlayerCard.Card per card via toPlayerCard and inserts a header item before cards that open a
 * group. Listen statuses, hearts and response counts are read by the same index as the cards.
 * Exactly one NextCappuccino item is produced.
 */
package com.valvilix.cappuccino.timeline.domain

import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.reactions.ui.model.CappuccinoDate
import com.valvilix.cappuccino.timeline.domain.model.Author
import com.valvilix.cappuccino.timeline.domain.model.BackgroundType
import com.valvilix.cappuccino.timeline.domain.model.BeanCardData
import com.valvilix.cappuccino.timeline.domain.model.BeanListenStatus
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.domain.model.CappuccinoCardData
import com.valvilix.cappuccino.timeline.domain.model.CappuccinoCardType
import com.valvilix.cappuccino.timeline.domain.model.Card
import com.valvilix.cappuccino.timeline.domain.model.CardHeart
import com.valvilix.cappuccino.timeline.domain.model.Group
import com.valvilix.cappuccino.timeline.domain.model.GroupType
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.domain.model.PlayerParentBean
import me.moallemi.tools.extension.date.plus
import me.moallemi.tools.extension.date.toDay
import java.util.Date

/**
 * Builds display data for one card, with exactly one of a background image URL or a gradient set.
 * isLocked only locks cards flagged as tomorrow previews, and null flags default to false.
 */
fun Card.toPlayerCard(isLocked: Boolean, hasNewBadge: Boolean): BeanCardData {
    // An IMAGE background needs a beanId to form the URL. A GRADIENT with exactly two entries such
    // as ["AA00FF", "00FFAA"] becomes ("#AA00FF", "#00FFAA"). Any other case uses the fixed
    // default pair.
    val urlOrColors: Pair<String?, Pair<String, String>?> = if (backgroundType == BackgroundType.IMAGE && beanId != null) {
        Pair("${Environment.baristaUrl}/v2/barista-timeline/bean/${beanId}/bgimage", null)
    } else {
        Pair(null, if (backgroundType == BackgroundType.GRADIENT
            && backgroundGradient != null
            && backgroundGradient.size == 2)
            Pair(
                try { "#${backgroundGradient.first()}" } catch (_: Exception) { "#ACA2EA" },
                try { "#${backgroundGradient[1]}" } catch (_: Exception) { "#B6CDF4" }
            )
        else Pair("#ACA2EA", "#B6CDF4"))
    }

    return BeanCardData(
        id = id,
        beanId = beanId,
        gradient = urlOrColors.second,
        duration = (duration * 1000L).toLong(),
        author = Author(
            id = authorUserId ?: "",
            name = authorUserName ?: "",
            avatar = authorAvatar ?: "",
            phone = authorPhone ?: ""
        ),
        group = Group(
            id = groupId,
            name = groupName,
            type = groupType ?: GroupType.PRIVATE
        ),
        parentBean = parentBean?.beanId?.let { parentBeanId ->
            PlayerParentBean(
                beanId = parentBeanId,
                authorUserId = parentBean.authorUserId,
                authorUserName = parentBean.authorUserName ?: "",
                avatar = parentBean.authorAvatar
            )
        },
        message = messageText,
        backgroundImage = urlOrColors.first,
        date = date,
        locked = (beanTomorrowPreview ?: false) && isLocked,
        preview = beanTomorrowPreview ?: false,
        isFirstCappuccinoBean = firstCappBean ?: false,
        beanToday = beanToday ?: false,
        hasNewBadge = hasNewBadge
    )
}

/**
 * A null tomorrowBrewDate becomes the current time, and missing status, heart and count lists
 * become empty.
 */
fun BeanTimeline.toCardData(isLocked: Boolean): List<PlayerCard> {
    return cards.filter { it.id != ":end" }
        .insertCardForCappuccinoBoundaries(isLocked, tomorrowBrewDate ?: Date(), cardStatus ?: listOf(), cardHearts ?: listOf(), cardResponseCounts ?: listOf())
}

/**
 * With no statuses, no card counts as played. Every card therefore gets the new badge, and any
 * preview group holds only its first card.
 */
fun List<Card>.toCardData(isLocked: Boolean = false): List<PlayerCard> {
    return filter { it.id != ":end" }
        .insertCardForCappuccinoBoundaries(isLocked, Date(), listOf(), listOf(), emptyList())
}

private fun List<Card>.insertCardForCappuccinoBoundaries(
    isLocked: Boolean,
    nextCappuccinoDate: Date,
    cardStatus: List<BeanListenStatus>,
    cardHearts: List<CardHeart>,
    responseCount: List<Int>
): List<PlayerCard> {
    val playerCards = mutableListOf<PlayerCard>()
    // Index of the last played status, not the first unplayed one. Cards before it get no new
    // badge: statuses [played, unplayed, played, unplayed] give 2, so only the card at 3 is
    // badged. With none played, the threshold becomes 0.
    val startOfFirstNotPlayed = cardStatus.withIndex().findLast {
        it.value.played
    }?.index

    var cappNotAdded = true
    var anyExtraAdded = false

    forEachIndexed { index, card ->
        val currentStatus = cardStatus.getOrNull(index)
        val cardHasBeenPlayed = currentStatus?.played ?: false
        // Only the first unplayed preview card gets the NextCappuccino header, and only when
        // isLocked. This check wins, so such a card that is also firstCappBean gets no
        // NewCappuccino header.
        if (cappNotAdded && isLocked
            && card.beanTomorrowPreview == true && !cardHasBeenPlayed) {
            val cards = (if (size > index + 1)
                subList(index + 1, size)
            else listOf())
                .let { rest ->
                    if (card.beanTomorrowPreview == true)
                        // A group is this card plus later cards up to one whose firstCappBean is
                        // not false. For a preview card, unplayed later cards are skipped first,
                        // by original position: from cards 4 to 7 with 5 unplayed, the candidates
                        // are 4, 6 and 7.
                        rest.filterIndexed { i, _ -> cardStatus.getOrNull(index + 1 + i)?.played == true }
                    else
                        rest
                }.takeWhile {
                    it.firstCappBean == false
                }.toMutableList().apply {
                add(0, card)
            }
            // Always true in this branch, so the noBeanToday computed just below is false and the
            // type is EXTRA_SHOT.
            if (card.beanTomorrowPreview == true)
                anyExtraAdded = true
            // The header date is the day after this card's beanCappDate. lastCappuccinoDate uses
            // the whole list's last card, which exists while looping.
            playerCards += PlayerCard.NextCappuccino(
                noBeanToday = !anyExtraAdded && !playerCards.any { it is PlayerCard.Card && it.data.beanToday },
                nextCappuccinoData = CappuccinoCardData(
                    beansCount = cards.size,
                    date = card.beanCappDate?.plus(1.toDay()),
                    type = when {
                        card.beanTomorrowPreview == true -> CappuccinoCardType.EXTRA_SHOT
                        card.beanToday == true -> CappuccinoCardType.TODAY
                        else -> CappuccinoCardType.OLD
                    },
                    totalRuntimeDuration = cards.sumOf { 1000 * it.duration }.toLong(),
                    authors = cards.distinctBy { it.authorUserId }.mapNotNull {
                        // distinctBy keeps one card with a null authorUserId, and mapNotNull then
                        // drops it.
                        it.authorUserId?.let { authorUserId -> AuthorInfo(
                            id = authorUserId,
                            name = it.authorUserName,
                            avatar = it.authorAvatar
                        ) }
                    }
                ),
                nextCappuccino = nextCappuccinoDate,
                lastCappuccinoDate = CappuccinoDate(last().date, last().beanCappDate)
            )
            cappNotAdded = false
        } else if (card.firstCappBean == true) {
            // Every other firstCappBean card opens a NewCappuccino group built the same way, and
            // its type can be TODAY or OLD.
            val cards = (if (size > index + 1)
                subList(index + 1, size)
            else listOf())
                .let { rest ->
                    if (card.beanTomorrowPreview == true)
                        rest.filterIndexed { i, _ -> cardStatus.getOrNull(index + 1 + i)?.played == true }
                    else
                        rest
                }.takeWhile {
                    it.firstCappBean == false
                }.toMutableList().apply {
                add(0, card)
            }
            if (card.beanTomorrowPreview == true)
                anyExtraAdded = true
            playerCards += PlayerCard.NewCappuccino(
                card = CappuccinoCardData(
                    beansCount = cards.size,
                    date = card.beanCappDate?.plus(1.toDay()),
                    type = when {
                        card.beanTomorrowPreview == true -> CappuccinoCardType.EXTRA_SHOT
                        card.beanToday == true -> CappuccinoCardType.TODAY
                        else -> CappuccinoCardType.OLD
                    },
                    totalRuntimeDuration = cards.sumOf { 1000 * it.duration }.toLong(),
                    authors = cards.distinctBy {
                        it.authorUserId
                    }.mapNotNull {
                        it.authorUserId?.let { authorUserId -> AuthorInfo(
                            id = authorUserId,
                            name = it.authorUserName,
                            avatar = it.authorAvatar
                        ) }
                    }
                )
            )
        }

        // Each card follows any header it opened. Missing statuses default to UNDELIVERED, hearts
        // to zero and response counts to 0.
        playerCards += PlayerCard.Card(
            data = card.toPlayerCard(isLocked, !cardHasBeenPlayed && index >= (startOfFirstNotPlayed ?: 0)),
            listenStatus = cardStatus.getOrNull(index) ?: BeanListenStatus.UNDELIVERED,
            cardHeart = cardHearts.getOrNull(index) ?: CardHeart(totalHeartCount = 0, userHeartCount = 0),
            responseCount = responseCount.getOrNull(index) ?: 0
        )
    }

    // No header was added in the loop, so NextCappuccino goes last without group data. An empty
    // list gives null dates.
    if (cappNotAdded) playerCards += PlayerCard.NextCappuccino(
        noBeanToday = !playerCards.any { it is PlayerCard.Card && it.data.beanToday } && !anyExtraAdded,
        nextCappuccino = nextCappuccinoDate,
        lastCappuccinoDate = CappuccinoDate(lastOrNull()?.date, lastOrNull()?.beanCappDate)
    )

    return playerCards
}
