/*
 * Partial-update payloads for the player row: a status change, a new playback state, a duration
 * and position, or a like flag.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.support.v4.media.session.PlaybackStateCompat

sealed class PlayerPayload {

  object StatusChanged : PlayerPayload()

  class PlaybackStateChanged(val playbackStateCompat: PlaybackStateCompat) : PlayerPayload()

  class DurationChanged(val duration: Long, val position: Long) : PlayerPayload()

  class Liked(val liked: Boolean) : PlayerPayload()
}
