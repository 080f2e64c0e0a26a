/*
 * Player row data: the group name, whether audio is playing, and an optional model view and
 * playback state, both null by default.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.support.v4.media.session.PlaybackStateCompat

import com.valvilix.cappuccino.cappuccino.presentation.CappuccinoViewState

data class PlayerItem(
        val groupName: String,
        val modelView: CappuccinoViewState.CappuccinoModelView? = null,
        val playing: Boolean,
        val playbackStateCompat: PlaybackStateCompat? = null) : GroupItem("")
