/*
 * Builds the player's media catalog from a BeanTimeline that a caller assigns before calling load.
 * Loading runs on the IO dispatcher and stores the catalog. It then sets the state to initialized,
 * or to error when there is no timeline, which also runs any waiting whenReady callbacks. While
 * the source is locked, tomorrow's unplayed preview cards are left out; unlock rebuilds the
 * catalog with them.
 */
package com.valvilix.cappuccino.timeline.player.media.library

import android.support.v4.media.MediaMetadataCompat
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository
import com.valvilix.cappuccino.timeline.domain.model.BeanListenStatus
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.domain.model.Card
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BeanTimelinePlayerSource @Inject constructor(
    private val timelineRepository: BeanTimelineRepository
) : AbstractPlayerSource() {

    var timeline: BeanTimeline? = null
    private var catalog: List<MediaMetadataCompat> = emptyList()
    var sourceType: SourceType = SourceType.Playlist
    var locked : Boolean = true

    init {
        // Starting in STATE_INITIALIZING makes whenReady queue its callbacks until load or unlock
        // sets a final state.
        state = STATE_INITIALIZING
    }

    override fun iterator(): Iterator<MediaMetadataCompat> = catalog.iterator()

    override suspend fun load() {
        // A null timeline leaves an empty catalog and sets STATE_ERROR, so waiting callbacks
        // receive false.
        updateCatalog()?.let {
            catalog = it
            state = STATE_INITIALIZED
        } ?: run {
            catalog = emptyList()
            state = STATE_ERROR
        }
    }

    private suspend fun updateCatalog(): List<MediaMetadataCompat>? = withContext(Dispatchers.IO) {
        return@withContext timeline?.let(this@BeanTimelinePlayerSource::generateFromTimeline)
    }

    private fun generateFromTimeline(data: BeanTimeline): List<MediaMetadataCompat> {
        // While locked, tomorrow's preview cards are hidden unless already played
        val cards = if (locked) {
            // A card is kept when it has a beanId and is either already played or not a tomorrow
            // preview. A missing status counts as UNDELIVERED. The index points into the full card
            // list, which matches cardStatus.
            data.cards.filterIndexed { index, card ->
                card.beanId != null && ((timeline?.cardStatus?.get(index) ?: BeanListenStatus.UNDELIVERED).played || card.beanTomorrowPreview != true)
            }
        } else {
            data.cards.filter { it.beanId != null }
        }

        // The position is the index in the filtered list, while the total is the size of the full
        // list. With 5 cards and 3 kept, track numbers run 0 to 2 and NUM_TRACKS is 5. The status
        // is looked up by the card's own index in the full list, found by identity.
        return cards.mapIndexed { position, card ->
            MediaMetadataCompat.Builder()
                .from(card, position, data.cards.size, timeline?.cardStatus?.get(data.cards.indexOfFirst { it === card }))
                .build()
        }.toList().also { list -> list.forEach { it.description.extras?.putAll(it.bundle) } }
    }

    fun unlock() {
        locked = false
        // The catalog is rebuilt at once, and setting STATE_INITIALIZED notifies the registered
        // callbacks again.
        timeline?.let{ catalog = generateFromTimeline(it); state = STATE_INITIALIZED }
    }

    /** A preview of tomorrow not yet played: left out of the locked catalog, the page shows it locked. */
    fun isLockedPreview(beanId: String?): Boolean =
        beanId?.let(::get)?.let { (card, status) -> card.beanTomorrowPreview == true && status?.played != true } == true

    fun get(mediaId: String): Pair<Card, BeanListenStatus?>? {
        // When several cards share a beanId, the first one wins, and its position selects the
        // matching cardStatus entry.
        val card = timeline?.cards?.firstOrNull { it.beanId == mediaId } ?: return null
        val position = timeline?.cards?.indexOf(card) ?: return null
        return Pair(card, timeline?.cardStatus?.get(position))
    }
}
