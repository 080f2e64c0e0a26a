/*
 * Tracks a media source's load state and runs callbacks once loading ends. Callers register a
 * callback with whenReady, which either runs it at once or queues it. The state setter runs the
 * queued callbacks once the state becomes STATE_INITIALIZED or STATE_ERROR. Subclasses supply the
 * iterator.
 */
package com.valvilix.cappuccino.timeline.player.media.library

import android.support.v4.media.MediaMetadataCompat

abstract class AbstractPlayerSource : PlayerSource {

    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    @State
    var state: Int = STATE_CREATED
        set(@State value) {
            if (value == STATE_INITIALIZED || value == STATE_ERROR) {
                // The field is assigned inside the lock, so every callback reads the new state.
                // Each callback gets true only for STATE_INITIALIZED.
                synchronized(onReadyListeners) {
                    field = value
                    onReadyListeners.forEach { it(state == STATE_INITIALIZED) }
                }
            } else {
                field = value
            }
        }

    override fun whenReady(performAction: (Boolean) -> Unit): Boolean {
        return when(state) {
            STATE_CREATED, STATE_INITIALIZING -> {
                onReadyListeners += performAction
                false
            } else -> {
                performAction(state != STATE_ERROR)
                true
            }
        }
    }

    override fun iterator(): Iterator<MediaMetadataCompat> =
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
