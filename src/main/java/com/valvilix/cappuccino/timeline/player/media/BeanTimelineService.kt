/*
 * Three inputs drive one shared selection (catalog, currentIndex, currentMetadata): the session
 * callback turns client transport calls into playMediaId and playIndex, onCommand turns the
 * commands of BeanTimelineCommand into reload, applyCatalog or stopPlayback, and the player
 * listener turns ExoPlayer's state changes into session states and auto-advance. Every state a
 * client sees passes through publishState, and every metadata change through
 * mediaSession.setMetadata. A media id request that arrives while a catalog is loading waits on
 * loadJob through whenLoaded. All of this runs on the main thread, since serviceScope uses
 * Dispatchers.Main; only listen reports move to IO.
 */
package com.valvilix.cappuccino.timeline.player.media

import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.media.MediaBrowserServiceCompat
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.cappuccino.domain.PlayedStatus
import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineCommand
import com.valvilix.cappuccino.timeline.player.common.NOTHING_PLAYING
import com.valvilix.cappuccino.timeline.player.media.library.BeanTimelinePlayerSource
import com.valvilix.cappuccino.timeline.player.media.library.SourceType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Plays the bean timeline that BeanTimelinePlayerSource builds from the timeline in
 * BeanTimelineStore. One bean is loaded at a time from its mix URL (player OkHttpClient with the
 * bearer token, through the SimpleCache). When a bean ends the session reports STATE_STOPPED for it,
 * and the next bean of the catalog starts, unless it is a preview of tomorrow not yet played (the
 * page shows it locked: it plays only when chosen); after the last one the state stays STOPPED.
 * Listen status: STARTED when a bean starts playing, LISTENED when it ends (ReadBeanUseCase).
 */
class BeanTimelineService : MediaBrowserServiceCompat() {

    /**
     * Commands set its timeline, locked flag and source type; load() builds its list, toList()
     * hands it to applyCatalog, and isLockedPreview decides auto-advance.
     */
    @Inject
    lateinit var mediaPlayerSource: BeanTimelinePlayerSource

    @Inject
    lateinit var readBeanUseCase: ReadBeanUseCase

    @Inject
    lateinit var simpleCache: SimpleCache

    /**
     * RELOAD takes its timeline from this store, not from the command extras.
     */
    @Inject
    lateinit var timelineStore: BeanTimelineStore

    /**
     * This token manager and the client below are handed only to OkHttpPlayerDataSource.Factory in
     * onCreate; the names select those two bindings.
     */
    @Inject
    @field:Named("firebaseTokenManager")
    lateinit var tokenManager: TokenManager

    @Inject
    @field:Named("playerHttpClient")
    lateinit var okHttpClient: OkHttpClient

    /**
     * Set in onCreate; touching any of these before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var player: SimpleExoPlayer
    private lateinit var mediaSourceFactory: ProgressiveMediaSource.Factory

    /**
     * Main dispatcher, so loads and their applyCatalog run on the same thread as the player and
     * session callbacks; with SupervisorJob a failing child does not cancel the scope or its other
     * children.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * The latest load; whenLoaded waits on it, and reload, UNLOCK and CLEAR cancel it so an older
     * load cannot overwrite a newer catalog.
     */
    private var loadJob: Job? = null

    /** The playable beans, in order, as built by the player source. */
    private var catalog: List<MediaMetadataCompat> = emptyList()
    /**
     * -1 means no bean is prepared: onPlay and onSeekTo then do nothing, publishState reports
     * position 0, and no auto-advance happens.
     */
    private var currentIndex = -1
    /**
     * Replaced by a copy with the real duration once READY; reportListen and applyCatalog read its
     * ids.
     */
    private var currentMetadata: MediaMetadataCompat? = null
    /**
     * Reset by playIndex, so STARTED goes out once per prepared bean and not again after each
     * pause and resume.
     */
    private var startReported = false
    private var playbackSpeed = 1f

    override fun onCreate() {
        // Injection comes first because the injected cache, client and token manager are used a
        // few lines below.
        AndroidInjection.inject(this)
        super.onCreate()

        // Reads go cache first, then OkHttpPlayerDataSource on a miss; FLAG_IGNORE_CACHE_ON_ERROR
        // bypasses the cache once reading from it fails.
        mediaSourceFactory = ProgressiveMediaSource.Factory(
            CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(OkHttpPlayerDataSource.Factory(okHttpClient, tokenManager))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        )
        // Passing true lets the player handle audio focus, and becoming noisy (headphones
        // unplugged) pauses it.
        player = SimpleExoPlayer.Builder(this)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_SPEECH)
                    .build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        player.addListener(playerListener)

        mediaSession = MediaSessionCompat(this, "BeanTimelineService").apply {
            setCallback(sessionCallback)
            isActive = true
        }
        // Browser clients build their MediaControllerCompat from this token once connected.
        sessionToken = mediaSession.sessionToken
        publishState(PlaybackStateCompat.STATE_NONE)
    }

    /**
     * Cancelling the scope first keeps pending loads and whenLoaded actions from reaching the
     * player after release.
     */
    override fun onDestroy() {
        serviceScope.cancel()
        player.removeListener(playerListener)
        player.release()
        mediaSession.isActive = false
        mediaSession.release()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Only this app may browse and control the timeline.
        return if (TextUtils.equals(clientPackageName, packageName)) {
            // The root id is the app_name string, the same id applyCatalog notifies, so
            // subscribers load the new catalog again.
            BrowserRoot(getString(R.string.app_name), null)
        } else null
    }

    /**
     * parentId is ignored; the reply is the catalog as it stands now, empty until a first load
     * completes.
     */
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(catalog.map { MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE) })
    }

    /**
     * Rebuilds the catalog from [timeline] (or from the store when null). Playback of the current
     * bean goes on when [keepCurrent] is set and the bean is still in the new catalog.
     */
    private fun reload(timeline: BeanTimeline?, keepCurrent: Boolean) {
        loadJob?.cancel()
        // The timeline is set before the load starts; load() builds from it inside the coroutine.
        mediaPlayerSource.timeline = timeline
        loadJob = serviceScope.launch {
            mediaPlayerSource.load()
            applyCatalog(keepCurrent)
        }
    }

    /**
     * Example: bean "b2" is playing and the new catalog holds it at index 1, so currentIndex
     * becomes 1 and the player goes on; if it is absent, everything stops with NONE.
     */
    private fun applyCatalog(keepCurrent: Boolean) {
        catalog = mediaPlayerSource.toList()
        val currentId = currentMetadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        // With no current bean currentId is null and could match a catalog entry without an id,
        // hence the null check below.
        val index = catalog.indexOfFirst { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == currentId }
        // A refresh keeps the bean being played when it is still in the timeline.
        if (keepCurrent && currentId != null && index >= 0) {
            currentIndex = index
        } else {
            stopPlayback(PlaybackStateCompat.STATE_NONE)
        }
        notifyChildrenChanged(getString(R.string.app_name))
    }

    /**
     * STOPPED follows a client stop, NONE a reload or clear; currentIndex is reset before
     * publishing, so the state carries position 0.
     */
    private fun stopPlayback(state: Int) {
        player.stop()
        player.clearMediaItems()
        currentIndex = -1
        currentMetadata = null
        mediaSession.setMetadata(NOTHING_PLAYING)
        publishState(state)
    }

    /**
     * Runs [action] once the catalog being loaded is ready.
     */
    private fun whenLoaded(action: () -> Unit) {
        // A job that was cancelled also counts as completed, so the action then runs at once
        // against the catalog as it stands.
        val job = loadJob
        if (job == null || job.isCompleted) action()
        else serviceScope.launch { job.join(); action() }
    }

    private fun playMediaId(mediaId: String, playWhenReady: Boolean) = whenLoaded {
        val index = catalog.indexOfFirst { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId }
        if (index < 0) {
            Timber.w("Media $mediaId is not in the timeline")
            return@whenLoaded
        }
        playIndex(index, playWhenReady)
    }

    /**
     * The fields are set before setMetadata and prepare, so listener callbacks for this bean read
     * the new bean.
     */
    private fun playIndex(index: Int, playWhenReady: Boolean) {
        val metadata = catalog[index]
        val uri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        currentIndex = index
        currentMetadata = metadata
        startReported = false
        // A client reading the last bean's STOPPED with this bean's metadata would take it for this
        // bean's end: the state leaves STOPPED first, with nothing playing.
        if (mediaSession.controller.playbackState?.state == PlaybackStateCompat.STATE_STOPPED) {
            mediaSession.setMetadata(NOTHING_PLAYING)
            publishState(PlaybackStateCompat.STATE_BUFFERING)
        }
        mediaSession.setMetadata(metadata)
        player.setMediaSource(
            mediaSourceFactory.createMediaSource(
                MediaItem.Builder()
                    .setUri(uri)
                    .setMediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                    .build()
            )
        )
        // False for a prepare-only request: the bean loads and READY then publishes PAUSED.
        player.playWhenReady = playWhenReady
        player.prepare()
        publishState(PlaybackStateCompat.STATE_BUFFERING)
    }

    private fun reportListen(status: PlayedStatus) {
        // Nothing is reported without a prepared bean. The id is read now, before the launch, so
        // LISTENED goes to the bean that ended even though playIndex replaces currentMetadata
        // right after.
        val beanId = currentMetadata?.getString(METADATA_KEY_BEAN_ID) ?: return
        serviceScope.launch(Dispatchers.IO) {
            readBeanUseCase.get(beanId, status)
        }
    }

    private fun publishState(state: Int, errorMessage: String? = null) {
        // With speed and the elapsedRealtime stamp, clients can extrapolate the position between
        // updates.
        val position = if (currentIndex >= 0) player.currentPosition else 0L
        val builder = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED
            )
            .setState(state, position, playbackSpeed, SystemClock.elapsedRealtime())
        // Only onPlayerError passes a message, with the app error code.
        errorMessage?.let { builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, it) }
        mediaSession.setPlaybackState(builder.build())
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_BUFFERING -> publishState(PlaybackStateCompat.STATE_BUFFERING)
                Player.STATE_READY -> {
                    // The real duration is known now: give it to the clients with the metadata.
                    val duration = player.duration
                    // C.TIME_UNSET means the duration is not known yet; the metadata is then left
                    // as it is.
                    currentMetadata?.takeIf { duration != C.TIME_UNSET }?.let {
                        currentMetadata = MediaMetadataCompat.Builder(it)
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                            .build()
                        mediaSession.setMetadata(currentMetadata)
                    }
                    publishState(if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                }
                // LISTENED is reported while currentMetadata still holds the ended bean, and
                // STOPPED is published before playIndex, which then steps through nothing playing
                // and BUFFERING. Example: with 3 beans and currentIndex 2, next is 3, not below 3,
                // so the state stays STOPPED.
                Player.STATE_ENDED -> {
                    reportListen(PlayedStatus.LISTENED)
                    publishState(PlaybackStateCompat.STATE_STOPPED)
                    val next = currentIndex + 1
                    if (currentIndex >= 0 && next < catalog.size &&
                        !mediaPlayerSource.isLockedPreview(catalog[next].getString(METADATA_KEY_BEAN_ID))) playIndex(next, true)
                }
                // Idle comes from stop or error, whose callers publish their own state.
                Player.STATE_IDLE -> Unit
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying && !startReported) {
                startReported = true
                reportListen(PlayedStatus.STARTED)
            }
            // Only READY is mirrored: a stall while buffering must not show as PAUSED.
            if (player.playbackState == Player.STATE_READY) {
                publishState(if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            Timber.e(error, "Unable to play the bean")
            // The player goes idle after an error; onPlay then prepares the same media source
            // again.
            publishState(PlaybackStateCompat.STATE_ERROR, error.message)
        }
    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            when {
                currentIndex < 0 -> Timber.w("Play without a prepared bean")
                // Replays the ended bean from the start through playIndex, so STARTED is reported
                // again.
                player.playbackState == Player.STATE_ENDED -> playIndex(currentIndex, true)
                player.playbackState == Player.STATE_IDLE -> {
                    player.prepare()
                    player.play()
                }
                else -> player.play()
            }
        }

        override fun onPause() {
            player.pause()
        }

        // Clears the selection as well, so playing again needs a media id.
        override fun onStop() {
            stopPlayback(PlaybackStateCompat.STATE_STOPPED)
        }

        override fun onSeekTo(pos: Long) {
            if (currentIndex < 0) return
            player.seekTo(pos)
            // The previous state is published again with the new position, or PAUSED when the
            // session holds none.
            publishState(mediaSession.controller.playbackState?.state ?: PlaybackStateCompat.STATE_PAUSED)
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            playMediaId(mediaId, true)
        }

        override fun onPrepareFromMediaId(mediaId: String, extras: Bundle?) {
            playMediaId(mediaId, false)
        }

        override fun onSetPlaybackSpeed(speed: Float) {
            setSpeed(speed)
        }

        override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
            // The class loader lets getParcelable rebuild a BeanTimeline from the extras.
            extras?.classLoader = BeanTimeline::class.java.classLoader
            when (command) {
                BeanTimelineCommand.RELOAD -> {
                    // A missing extras bundle or flag counts as locked; without a group id the
                    // source is the playlist.
                    mediaPlayerSource.locked = extras?.getBoolean(BeanTimelineCommand.EXTRA_LOCKED, true) ?: true
                    mediaPlayerSource.sourceType = extras?.getString(BeanTimelineCommand.EXTRA_GROUP_ID)
                        ?.let { SourceType.Group(it) } ?: SourceType.Playlist
                    reload(timelineStore.currentTimeline, keepCurrent = false)
                }
                BeanTimelineCommand.REFRESH -> {
                    val timeline = extras?.getParcelable<BeanTimeline>(BeanTimelineCommand.EXTRA_BEANS_TIMELINE)
                    // A REFRESH without a timeline changes nothing yet still answers RESULT_OK.
                    if (timeline != null) reload(timeline, keepCurrent = true)
                }
                BeanTimelineCommand.UNLOCK -> {
                    // The running load is dropped and the unlocked source's list is applied at
                    // once, keeping the current bean if it is still there.
                    loadJob?.cancel()
                    mediaPlayerSource.unlock()
                    applyCatalog(keepCurrent = true)
                }
                BeanTimelineCommand.CLEAR -> {
                    loadJob?.cancel()
                    mediaPlayerSource.timeline = null
                    catalog = emptyList()
                    stopPlayback(PlaybackStateCompat.STATE_NONE)
                }
                // getFloat yields 0 when the key is absent, and takeIf drops it along with
                // negative speeds.
                BeanTimelineCommand.SET_PLAYBACK_SPEED ->
                    extras?.getFloat(BeanTimelineCommand.EXTRA_PLAYBACK_SPEED)?.takeIf { it > 0f }?.let { setSpeed(it) }
                else -> {
                    cb?.send(RESULT_UNKNOWN_COMMAND, null)
                    // The early return keeps RESULT_OK from following RESULT_UNKNOWN_COMMAND.
                    return
                }
            }
            cb?.send(RESULT_OK, null)
        }
    }

    /**
     * Example: 1.0 to 1.5 is applied and published; 1.5 again returns at once. Without a prepared
     * bean the speed is stored and applied, and the next published state carries it.
     */
    private fun setSpeed(speed: Float) {
        // The clients send the speed again on every update: only a change is applied and published.
        if (speed == playbackSpeed) return
        playbackSpeed = speed
        player.setPlaybackParameters(PlaybackParameters(speed))
        if (currentIndex >= 0) publishState(mediaSession.controller.playbackState?.state ?: PlaybackStateCompat.STATE_PAUSED)
    }

    companion object {
        /**
         * Metadata key under which reportListen and isLockedPreview read a bean's id.
         */
        const val METADATA_KEY_BEAN_ID = "com.valvilix.cappuccino.timeline.player.media.BEAN_ID"
        /**
         * Codes sent back to the ResultReceiver of onCommand.
         */
        const val RESULT_OK = 0
        const val RESULT_UNKNOWN_COMMAND = -1
    }
}
