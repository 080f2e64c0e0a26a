/*
 * One archive list row: a file name paired with an optional Uri, date, creator names and playback
 * state.
 */
package com.valvilix.cappuccino.like.presentation

import android.net.Uri

import java.util.Date

data class ArchiveCappuccinoModelView(
    val id: String,
    val url: Pair<String, Uri?>,
    val date: Date?,
    val names: List<String>,
    val playbackState: Int = 0
)
