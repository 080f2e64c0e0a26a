/*
 * Fills a MediaMetadataCompat.Builder from one timeline card and returns the same builder so calls
 * can be chained. Standard keys get the card's text, author, group, avatar, track position and
 * count. Custom keys hold the bean id and the listen status when those are present. The media URI
 * is the barista base URL, the mix path and the audio item's query parameters.
 */
package com.valvilix.cappuccino.timeline.player.media.library

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.timeline.domain.model.BeanListenStatus
import com.valvilix.cappuccino.timeline.domain.model.Card
import java.text.DateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

fun MediaMetadataCompat.Builder.from(card: Card, position: Int, total: Int, status: BeanListenStatus?): MediaMetadataCompat.Builder {
    val duration = TimeUnit.SECONDS.toMillis(card.duration.toLong() * 1000)
    // With params "a=1" the URI ends in "/v2/barista-timeline/mix?a=1". When there are no params
    // it ends in a bare "?".
    val mediaUri = Environment.baristaUrl + BARISTA_MIX_TIMELINE_PATH + (card.audioItem?.params ?: "")

    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, card.id)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, card.messageText)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, card.authorUserName)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, card.groupName)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUri)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, card.authorAvatar)
    putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, position.toLong())
    putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, total.toLong())
    putLong("com.valvilix.cappuccino.timeline.player.media.METADATA_KEY_FLAGS", 2L)
    card.beanId?.let { putString("com.valvilix.cappuccino.timeline.player.media.BEAN_ID", it) }
    // The status is stored by its enum name, not its ordinal.
    status?.let { putString("com.valvilix.cappuccino.timeline.player.media.METADATA_BEAN_LISTEN_STATUS", it.name) }
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, card.authorUserName)
    // The subtitle is the group name, " - ", then the date formatted as medium date and time in
    // the default locale. Without a date the subtitle ends in " - ".
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, card.groupName + " - " + (card.date?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(it) } ?: ""))
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, card.messageText)
    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED.toLong())

    return this
}

const val BARISTA_MIX_TIMELINE_PATH = "/v2/barista-timeline/mix?"
