/*
 * Wraps a media session PlaybackStateCompat in a single-field data class.
 */
package com.valvilix.cappuccino.timeline.ui

import android.support.v4.media.session.PlaybackStateCompat

data class PlaybackStatePayload(val playbackState: PlaybackStateCompat)
