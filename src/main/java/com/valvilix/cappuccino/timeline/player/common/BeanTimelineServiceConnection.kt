package com.valvilix.cappuccino.timeline.player.common

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

/**
 * Connects the app to BeanTimelineService through a MediaBrowserCompat and exposes what the view
 * models observe: the connected flag, the playback state, the metadata now playing, the transport
 * controls and the custom commands of [BeanTimelineCommand].
 *
 * One instance per app: use [getInstance].
 */
class BeanTimelineServiceConnection(context: Context, serviceComponent: ComponentName) {

    val isConnected = MutableLiveData(false)

    val playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)
    val nowPlaying = MutableLiveData(NOTHING_PLAYING)

    /**
     * Valid once the browser has connected (isConnected is true).
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback, null
    ).apply { connect() }

    private lateinit var mediaController: MediaControllerCompat

    /**
     * Commands sent before the connection is up are dropped, and false is returned.
     */
    fun sendCommand(command: String, parameters: Bundle? = null): Boolean =
        if (mediaBrowser.isConnected) {
            mediaController.sendCommand(command, parameters, object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    Timber.d("Command $command result $resultCode")
                }
            })
            true
        } else {
            Timber.w("Command $command dropped: the player service is not connected")
            false
        }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            // The session may already hold a state and metadata from an earlier client.
            mediaController.playbackState?.let { playbackState.update(it) }
            mediaController.metadata?.let { nowPlaying.update(it) }
            isConnected.update(true)
        }

        override fun onConnectionSuspended() {
            isConnected.update(false)
        }

        override fun onConnectionFailed() {
            isConnected.update(false)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.update(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // A cleared session sends null or metadata without an id: both read as nothing playing.
            nowPlaying.update(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING
                else metadata
            )
        }

        override fun onSessionDestroyed() {
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }

    /**
     * Set at once on the main thread, so observers see every state in turn (a stop between two
     * beans is not merged away); posted from any other thread.
     */
    private fun <T> MutableLiveData<T>.update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
    }

    companion object {
        @Volatile
        private var instance: BeanTimelineServiceConnection? = null

        fun getInstance(context: Context, serviceComponent: ComponentName): BeanTimelineServiceConnection =
            instance ?: synchronized(this) {
                instance ?: BeanTimelineServiceConnection(context, serviceComponent).also { instance = it }
            }
    }
}

val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * No media id: readers take a null id as nothing playing.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
