/*
 * Playback-state checks on a media controller; a null playback state makes every check false.
 */
package com.valvilix.cappuccino.utils

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

fun MediaControllerCompat.isPlaying() = (playbackState?.state == PlaybackStateCompat.STATE_PLAYING)

fun MediaControllerCompat.isStopped() = (playbackState?.state == PlaybackStateCompat.STATE_STOPPED)

/**
 * True only for stopped, none or error states; playing, paused or buffering give false.
 */
val MediaControllerCompat.hasSomethingToPlay: Boolean
    get() =
        playbackState?.state == PlaybackStateCompat.STATE_STOPPED ||
                playbackState?.state == PlaybackStateCompat.STATE_NONE ||
                playbackState?.state == PlaybackStateCompat.STATE_ERROR
