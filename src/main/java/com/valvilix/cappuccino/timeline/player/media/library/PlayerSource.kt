package com.valvilix.cappuccino.timeline.player.media.library

import android.support.v4.media.MediaMetadataCompat

/**
 * Interface for a source of media items.
 */
interface PlayerSource : Iterable<MediaMetadataCompat> {

    /**
     * Begins loading the data for this [PlayerSource]. Calling [load] may result
     * in a long running operation.
     */
    suspend fun load()

    /**
     * Executes the given [performAction] immediately if the source is prepared.
     * If the source is initially in another state, such as [STATE_CREATED], then
     * a new action is added to a queue which is executed at a later state,
     * when the source transitions to [STATE_INITIALIZED] or [STATE_ERROR].
     * The action receives whether the source is ready; the return value tells
     * whether the action was run immediately.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean
}
