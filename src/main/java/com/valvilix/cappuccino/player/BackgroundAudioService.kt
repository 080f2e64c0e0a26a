/*
 * Plays one audio track at a time in the background: an ExoPlayer instance sits behind a media
 * session whose callback takes the play, pause, stop, seek and load-from-URI commands. onCreate
 * builds the player, then the session, then the notification manager (which needs the session),
 * then registers the noisy-audio receiver. Player events drive the session's PlaybackStateCompat
 * and metadata, and the notification listener moves the service in and out of the foreground.
 * While playing, a coroutine republishes the position once a second and passes it to
 * UserBeanStatusService, which also supplies the rewind and fast-forward targets.
 */
package com.valvilix.cappuccino.player

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase
import com.valvilix.cappuccino.main.ui.MainActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

const val NOW_PLAYING_NOTIFICATION_ID = 46137

class BackgroundAudioService : MediaBrowserServiceCompat(),
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Receives playback positions while playing and computes the seek targets for rewind and
     * fast-forward.
     */
    @Inject
    lateinit var userBeanStatusService: UserBeanStatusService

    @Inject
    lateinit var readBeanUseCase: ReadBeanUseCase

    private var mediaController: MediaControllerCompat? = null
    /**
     * URI of the last track loaded through onPlayFromUri; onPlay reloads it with the non-null
     * assertion once playback has ended, so it must be set before that path can run.
     */
    var currentCappuccino: Uri? = null
    /**
     * Limits the auto-start requested through SHOULD_START_PARAM to once per load rather than once
     * per STATE_READY; it is cleared on each new load and when the track ends.
     */
    var hasStarted = false
    /**
     * Set when the focus request returns DELAYED; onAudioFocusChange reads it on the later gain
     * and finishes starting playback.
     */
    internal var audioFocusDelayed = false

    /**
     * Stays null until initNotificationManager runs, and stays null if no session existed then,
     * which makes showPlayingNotification a no-op.
     */
    internal var notificationManager: PlayerNotificationManager? = null
    var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Kept so the listener from the previous load can be removed before a new one is attached;
     * without that, each load would stack another set of callbacks on the same player.
     */
    internal var playerEventListener: Player.EventListener? = null
    internal var mediaSessionCompat: MediaSessionCompat? = null

    /**
     * Passed to the notification manager and reused by onDestroy to cancel the same notification.
     */
    private var notificationId = 46137

    /**
     * Tracks whether startForeground has been called, so repeated ongoing notifications do not
     * promote the service again.
     */
    private var isForegroundService = false
    /**
     * Set on STATE_READY after a load and cleared by onStop; onPlay and onPause return early while
     * it is false.
     */
    var isPrepared = false

    /**
     * Owns the position-update loop; launchDurationUpdate replaces it, and pause, stop and
     * onDestroy cancel it.
     */
    internal var job: Job? = null

    /**
     * The init order matters: initNotificationManager reads mediaSessionCompat and skips all setup
     * when it is null, so initMediaSession has to run first.
     */
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
        FirebaseCrashlytics.getInstance()
            .log("Music Service - onCreate")
        initMediaPlayer()
        initMediaSession()
        initNotificationManager()
        initNoisyReceiver()
        FirebaseCrashlytics.getInstance()
            .log("Music Service - onCreated")
    }

    /**
     * Built from the current job on every read; reading it while job is null throws, so
     * launchDurationUpdate assigns a fresh Job before launching.
     */
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job!!

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * service.
     */
    private fun initNoisyReceiver() {
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(noisyReceiver, filter)
    }

    /**
     * Fires when audio output becomes noisy, for example when headphones are unplugged; clearing
     * playWhenReady stops sound, and the player listener then publishes the paused state.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            FirebaseCrashlytics.getInstance().log("Music Service - Noisy Receive")
            // Pause the playback
            if (simpleExoPlayer != null && simpleExoPlayer?.isPlaying == true) {
                simpleExoPlayer?.playWhenReady = false
            }
        }
    }

    /**
     * Gives up audio focus and the receiver, then releases session and player; cancelling the job
     * stops the loop that would otherwise keep writing to the released session.
     */
    override fun onDestroy() {
        super.onDestroy()
        FirebaseCrashlytics.getInstance()
            .log("Music Service - onDestroy")

        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
        unregisterReceiver(noisyReceiver)

        mediaSessionCompat?.release()
        simpleExoPlayer?.release()
        job?.cancel()
        NotificationManagerCompat.from(this).cancel(notificationId)
    }

    /**
     * Every transport command from the notification, media buttons and controllers arrives here;
     * the STATE_ENDED branch and the auto-start also come back in through the controller's
     * transport controls.
     */
    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            super.onPlay()
            Timber.d("onPlay")
            // isPrepared becomes true only on STATE_READY, so a play that arrives before the first
            // load is ready is dropped, not queued.
            if (!isPrepared) {
                Timber.e("Music Service - Track not prepared can't play")
                FirebaseCrashlytics.getInstance().log("Music Service - Play with track unprepared - wrongn state")
                return
            }
            // After the track has ended, the same URI is loaded again with null extras, so the
            // reload does not auto-start; playWhenReady set below starts it once ready.
            if(simpleExoPlayer?.playbackState == Player.STATE_ENDED){
                onPlayFromUri(currentCappuccino!!, null)
            }
            Timber.d("Music Service - Play")
            FirebaseCrashlytics.getInstance().log("Music Service - Play")
            // Only FAILED and DELAYED return here; a granted request falls through and starts
            // playback, and a delayed one is finished later in onAudioFocusChange.
            when (successfullyRetrievedAudioFocus()) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    Timber.e("Don't have audio focus can't start playing")
                    FirebaseCrashlytics.getInstance().log("Don't have audio focus can't start playing")
                    return
                }
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    Timber.i("Audio focus delayed")
                    FirebaseCrashlytics.getInstance().log("Audio Focus delayed")
                    audioFocusDelayed = true
                    return
                }
            }

            // STATE_PLAYING is published before the loop starts, so its first tick sees a playing
            // state and forwards the position to UserBeanStatusService.
            mediaSessionCompat?.isActive = true

            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
            // Attaching the player to the notification manager posts an ongoing notification, and
            // PlayerNotificationListener then moves the service to the foreground.
            showPlayingNotification()
            launchDurationUpdate()
            simpleExoPlayer?.playWhenReady = true
        }

        override fun onPause() {
            super.onPause()
            Timber.d("onPause")
            if (!isPrepared) {
                Timber.e("Music Service - Track not prepared can't pause")
                FirebaseCrashlytics.getInstance().log("Music Service - Play with track unprepared - wrong state")
                return
            }
            // Cancelling the loop means UserBeanStatusService gets no positions while paused.
            job?.cancel()
            FirebaseCrashlytics.getInstance().log("Music Service - Pause")
            simpleExoPlayer?.playWhenReady = false
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED)
        }

        // The player is released and nulled, so the next onPlayFromUri builds a new one through
        // initMediaPlayer; detaching it from the notification manager first stops the notification
        // from holding a released player.
        override fun onStop() {
            super.onStop()
            job?.cancel()
            Timber.d("onStop")
            FirebaseCrashlytics.getInstance().log("Music Service - Stop")
            stopForeground(true)
            setMediaPlaybackState(PlaybackStateCompat.STATE_STOPPED)
            try {
                notificationManager?.setPlayer(null)
                simpleExoPlayer?.stop()
                simpleExoPlayer?.release()
                simpleExoPlayer = null
                // Clearing it makes play and pause do nothing until a new load reaches
                // STATE_READY.
                isPrepared = false
            } catch (e: Exception) {
                Timber.d("cant stop")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Runs after the player is gone, so it publishes the stopped state with
            // PLAYBACK_POSITION_UNKNOWN as the position.
            updatePosition()
        }

        // Seeks to the timeline start chosen by previousPosition; with no player or a null target
        // the position stays unchanged.
        override fun onRewind() {
            super.onRewind()
            val currentPosition = simpleExoPlayer?.currentPosition
            if (currentPosition != null) {
                val previousPosition = userBeanStatusService.previousPosition(currentPosition)
                if (previousPosition != null) {
                    simpleExoPlayer?.seekTo(previousPosition)
                }
            }
        }

        // Same as rewind but with nextPosition, which can also return the end of the last
        // timeline.
        override fun onFastForward() {
            super.onFastForward()
            val currentPosition = simpleExoPlayer?.currentPosition
            if (currentPosition != null) {
                val nextPosition = userBeanStatusService.nextPosition(currentPosition)
                if (nextPosition != null) {
                    simpleExoPlayer?.seekTo(nextPosition)
                }
            }
        }

        // Loads a track and starts it only if the extras ask: missing extras give shouldStart
        // false and empty ids. Preparation is asynchronous, and the listener built here captures
        // shouldStart, both ids and the URI for its STATE_READY branch. Any exception is recorded
        // and swallowed, which leaves the session in BUFFERING.
        override fun onPlayFromUri(uri: Uri, extras: Bundle?) {
            super.onPlayFromUri(uri, extras)
            Timber.d("Music Service - onPlayFromUri $uri")
            FirebaseCrashlytics.getInstance().log("Music Service - onPlayFromUri")
            currentCappuccino = uri
            try {
                val shouldStart = extras?.getBoolean(SHOULD_START_PARAM) ?: false

                // Cleared so a new load may auto-start once, even if the previous track already
                // did.
                hasStarted = false
                val cappuccinoId = extras?.getString(CAPPUCCINO_ID) ?: ""
                val groupId = extras?.getString(GROUP_ID) ?: ""

                val dataSourceFactory = DefaultDataSourceFactory(
                    this@BackgroundAudioService,
                    Util.getUserAgent(this@BackgroundAudioService, "Cappuccino")
                )
                val cappuccinoSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)

                // The player is null after onStop, which releases it.
                if (simpleExoPlayer == null) {
                    Timber.d("Player is null - reinit")
                    initMediaPlayer()
                }
                setMediaPlaybackState(PlaybackStateCompat.STATE_BUFFERING)

                simpleExoPlayer?.setWakeMode(C.WAKE_MODE_NETWORK)

                // Removes the previous load's listener before replacing it, so callbacks that
                // captured the old ids and URI stop reporting.
                playerEventListener?.let { simpleExoPlayer?.removeListener(it) }

                playerEventListener = object : Player.EventListener {

                    // Wrapping the error in MediaPlayerException gives the STATE_ERROR published
                    // through setMediaPlaybackState a readable message.
                    override fun onPlayerError(error: ExoPlaybackException) {
                        super.onPlayerError(error)
                        FirebaseCrashlytics.getInstance()
                            .log("Music Service - error - $error")
                        val exception = MediaPlayerException("Impossible to play ($error)")
                        FirebaseCrashlytics.getInstance().recordException(exception)
                        setMediaPlaybackState(PlaybackStateCompat.STATE_ERROR, exception)
                    }

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        when (playbackState) {
                            Player.STATE_IDLE -> {
                                setMediaPlaybackState(PlaybackStateCompat.STATE_NONE)
                            }
                            Player.STATE_BUFFERING -> {
                                setMediaPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
                            }
                            // STATE_READY can come again after later seeks or rebuffering, so
                            // metadata is re-sent each time, and hasStarted keeps the auto-start
                            // to the first one.
                            Player.STATE_READY -> {
                                Timber.i("is Prepared")
                                isPrepared = true
                                FirebaseCrashlytics.getInstance()
                                    .log("Music Service - Track is prepared")
                                setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED)
                                initMediaSessionMetadata(
                                    simpleExoPlayer?.duration ?: 0L,
                                    cappuccinoId,
                                    groupId,
                                    uri
                                )
                                if (shouldStart && !hasStarted) {
                                    // Going through transport controls sends the auto-start down
                                    // the same onPlay path as a user press, including the audio
                                    // focus request.
                                    mediaSessionCompat?.controller?.transportControls?.play()
                                    hasStarted = true
                                }
                                // When the player is not set to play, the service leaves the
                                // foreground but keeps its notification.
                                if (!playWhenReady) {
                                    stopForeground(false)
                                }
                            }
                            // Seeking to 0 and pausing through the session keeps the track loaded,
                            // so the next play starts from the beginning.
                            Player.STATE_ENDED -> {
                                hasStarted = false
                                FirebaseCrashlytics.getInstance().log("Music Service - completed")
                                // Rewind the cappuccino and pause once it has completed
                                simpleExoPlayer?.seekTo(0)
                                mediaSessionCompat?.controller?.transportControls?.pause()
                            }
                        }
                    }

                    // Publishes a state that follows whether the player is actually producing
                    // sound, including pauses that skip the session callback, such as the noisy
                    // receiver.
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        setMediaPlaybackState(if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                    }
                }
                playerEventListener?.let { simpleExoPlayer?.addListener(it) }
                // Only starts loading; isPrepared and metadata are set later by the STATE_READY
                // branch above.
                simpleExoPlayer?.prepare(cappuccinoSource)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes media-button intents sent to the service into the session callback; the intent can be
     * null when the system restarts the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MediaButtonReceiver.handleIntent(mediaSessionCompat, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * An ongoing notification promotes the service to the foreground once; a non-ongoing one drops
     * foreground status but leaves the notification showing.
     */
    private inner class PlayerNotificationListener :
        PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            if (ongoing && !isForegroundService) {
                FirebaseCrashlytics.getInstance()
                    .log("Music Service - notification posted - startForegroundService")
                // The service is started as well as promoted, so it is in the started state and
                // not only bound before startForeground is called.
                ContextCompat.startForegroundService(
                    this@BackgroundAudioService.applicationContext,
                    Intent(this@BackgroundAudioService.applicationContext, this@BackgroundAudioService::class.java)
                )
                FirebaseCrashlytics.getInstance()
                    .log("Music Service - notification posted - startForeground")
                startForeground(notificationId, notification)
                isForegroundService = true
            }
            if (!ongoing) {
                FirebaseCrashlytics.getInstance()
                    .log("Music Service - notification posted - stopForeground")
                stopForeground(false)
                isForegroundService = false
            }
        }

        /**
         * Cancelling or dismissing the notification leaves the foreground and stops the whole
         * service.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            FirebaseCrashlytics.getInstance()
                .log("Music Service - notification cancelled - stopForeground")
            stopForeground(true)
            isForegroundService = false
            FirebaseCrashlytics.getInstance()
                .log("Music Service - notification cancelled - stop self service")
            stopSelf()
        }
    }

    /**
     * Builds a fresh player at full volume with no listeners; called from onCreate and again from
     * onPlayFromUri after onStop has released the old one.
     */
    internal fun initMediaPlayer() {
        simpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        simpleExoPlayer?.setWakeMode(C.WAKE_MODE_NETWORK)
        simpleExoPlayer?.volume = 1f
        FirebaseCrashlytics.getInstance()
            .log("Music Service - Media Player initialized")
    }

    /**
     * Setting the player triggers the notification post that drives PlayerNotificationListener.
     */
    internal fun showPlayingNotification() {
        FirebaseCrashlytics.getInstance()
            .log("Music Service - showPlaying notification")
        notificationManager?.setPlayer(simpleExoPlayer)
    }

    /**
     * Creates the session, sends media buttons to MediaButtonReceiver, sets the activity the
     * session opens and publishes the token; browser clients cannot connect until sessionToken is
     * set.
     */
    private fun initMediaSession() {
        val mediaButtonReceiver = ComponentName(applicationContext, MediaButtonReceiver::class.java)
        mediaSessionCompat = MediaSessionCompat(applicationContext, "Tag", mediaButtonReceiver, null)
        mediaSessionCompat?.setCallback(mediaSessionCallback)
        mediaSessionCompat?.isActive = true

        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.setClass(this, MediaButtonReceiver::class.java)

        val pendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0)
        mediaSessionCompat?.setMediaButtonReceiver(pendingIntent)

        val activityIntent = Intent(this, MainActivity::class.java)
        // Opens MainActivity with its parent stack; createCurrentContentIntent reuses this intent
        // for taps on the notification.
        val pi = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(activityIntent)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        mediaSessionCompat?.setSessionActivity(pi)

        sessionToken = mediaSessionCompat?.sessionToken
        FirebaseCrashlytics.getInstance()
            .log("Music Service - Media Session initialized")
    }

    /**
     * Only this app's own package gets a browse root; any other caller gets null and is refused.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        return if (TextUtils.equals(clientPackageName, packageName)) {
            BrowserRoot(getString(R.string.app_name), null)
        } else null
    }

    /**
     * There is nothing to browse, so every request is answered with null.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        result.sendResult(null)
    }

    /**
     * Needs the session's token; with no session it does nothing and notificationManager stays
     * null.
     */
    private fun initNotificationManager() {
        val mediaSession = mediaSessionCompat
        if (mediaSession != null) {
            val notificationManager = PlayerNotificationManager.createWithNotificationChannel(
                this,
                "channel_music",
                R.string.app_name,
                R.string.app_name,
                notificationId,
                object : PlayerNotificationManager.MediaDescriptionAdapter {
                    // The title reflects whether the player is playing when the notification is
                    // redrawn.
                    override fun getCurrentContentTitle(player: Player): CharSequence {
                        return if (player.isPlaying) {
                            getString(R.string.notif_play_playing)
                        } else {
                            getString(R.string.notif_play_paused)
                        }
                    }

                    override fun createCurrentContentIntent(player: Player): PendingIntent? {
                        return mediaSessionCompat?.controller?.sessionActivity
                    }

                    override fun getCurrentContentText(player: Player): CharSequence? {
                        return null
                    }

                    override fun getCurrentLargeIcon(
                        player: Player,
                        callback: PlayerNotificationManager.BitmapCallback
                    ): Bitmap? {
                        return null
                    }
                },
                PlayerNotificationListener()
            )
            notificationManager.setMediaSessionToken(mediaSession.sessionToken)
            notificationManager.setUsePlayPauseActions(true)
            notificationManager.setUseNavigationActions(true)
            notificationManager.setSmallIcon(R.drawable.ic_menu_cappuccino_notifs)

            this.notificationManager = notificationManager
            FirebaseCrashlytics.getInstance()
                .log("Music Service - Notification manager initialized")
        }
    }

    /**
     * Cancels any earlier loop so only one runs, then ticks on the main thread every 1000 ms until
     * pause, stop, onDestroy or the next launch cancels it; two plays in a row leave a single
     * loop.
     */
    internal fun launchDurationUpdate() {
        job?.cancel()
        job = Job()
        CoroutineScope(coroutineContext).launch {
            while (true) {
                updatePosition()
                delay(1000)
            }
        }
    }

    /**
     * Republishes the session's current state with the live position; while playing, it also
     * forwards the position to UserBeanStatusService, which marks beans started and listened. With
     * no session state it assumes PLAYING. Unlike setMediaPlaybackState, it also advertises skip
     * to next and previous.
     */
    internal fun updatePosition() {
        val state = mediaSessionCompat?.controller?.playbackState?.state ?: PlaybackStateCompat.STATE_PLAYING
        val playbackstateBuilder = PlaybackStateCompat.Builder()
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PAUSE)
            simpleExoPlayer?.currentPosition?.let { position ->
                userBeanStatusService.updateDuration(position)
            }
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PLAY)
        }
        playbackstateBuilder.setState(
            state,
            simpleExoPlayer?.currentPosition ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
            0f
        )
        mediaSessionCompat?.setPlaybackState(playbackstateBuilder.build())
    }

    /**
     * Builds a new PlaybackStateCompat on each call, so the actions come from the new state alone:
     * PAUSE when playing, PLAY otherwise, with play-pause, fast forward and rewind in both cases.
     */
    internal fun setMediaPlaybackState(state: Int, error: Exception? = null) {
        FirebaseCrashlytics.getInstance()
            .log("Music Service - setMediaPlaybackState - $state")
        val playbackstateBuilder = PlaybackStateCompat.Builder()
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PAUSE)
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PLAY)
        }
        error?.let {
            // Error code 0 is sent with the exception's message; the state itself comes from the
            // caller, for example STATE_ERROR.
            playbackstateBuilder.setErrorMessage(0, error.localizedMessage)
        }
        try {
            playbackstateBuilder.setState(
                state,
                simpleExoPlayer?.currentPosition ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                0f
            )
        } catch (e: Exception) {
            // If reading the position throws, the state is still published, with position 0.
            playbackstateBuilder.setState(state, 0, 0f)
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
        mediaSessionCompat?.setPlaybackState(playbackstateBuilder.build())
    }

    /**
     * Describes the track as number 1 of 1, using the player's duration; the group id is written
     * both as the album and under the custom GROUP_ID key.
     */
    internal fun initMediaSessionMetadata(
        duration: Long,
        cappuccinoId: String,
        groupId: String,
        uri: Uri
    ) {
        val metadataBuilder = MediaMetadataCompat.Builder()
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1)
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1)
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)

        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, cappuccinoId)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri.toString())

        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, groupId)
        metadataBuilder.putString(GROUP_ID, groupId)
        mediaSessionCompat?.setMetadata(metadataBuilder.build())
    }

    /**
     * Returns the raw AudioManager result code rather than a boolean: GRANTED, FAILED or DELAYED,
     * which onPlay switches on. The request asks for full gain for music and registers this
     * service for focus changes.
     */
    internal fun successfullyRetrievedAudioFocus(): Int {
        Timber.d("Music Service - retrieve audio focus")
        FirebaseCrashlytics.getInstance().log("Music Service - retrieve audio focus")
        val audioAttributesCompat = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .build()

        val request = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributesCompat)
            .setOnAudioFocusChangeListener(this)
            .build()

        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return AudioManagerCompat.requestAudioFocus(audioManager, request)
    }

    /**
     * On gain, a play that was waiting for delayed focus finishes with the same steps as onPlay,
     * and every gain restores volume 1.0 after a duck to 0.3. Permanent and transient losses both
     * pause through the session callback when the player is playing; after a transient loss,
     * regaining focus does not resume unless focus had been delayed.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                FirebaseCrashlytics.getInstance().log("Music Service - Audio Focus - Gain")
                if (audioFocusDelayed) {
                    mediaSessionCompat?.isActive = true
                    setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
                    showPlayingNotification()
                    launchDurationUpdate()
                    simpleExoPlayer?.playWhenReady = true
                }
                audioFocusDelayed = false
                simpleExoPlayer?.volume = 1.0f
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                FirebaseCrashlytics.getInstance()
                    .log("Music Service - Audio Focus - Transient Can Duck")
                simpleExoPlayer?.volume = 0.3f
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                FirebaseCrashlytics.getInstance().log("Music Service - Audio Focus - Loss")
                if (simpleExoPlayer?.isPlaying == true) {
                    mediaSessionCallback.onPause()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                FirebaseCrashlytics.getInstance().log("Music Service - Audio Focus - Transient")
                if (simpleExoPlayer?.isPlaying == true) {
                    mediaSessionCallback.onPause()
                }
            }
            else -> {
                FirebaseCrashlytics.getInstance().log("Music Service - Audio Focus - $focusChange")
            }
        }
    }

    /**
     * Keys for the onPlayFromUri extras; GROUP_ID is also used as a metadata key.
     */
    companion object {
        const val SHOULD_START_PARAM = "should_start"
        const val CAPPUCCINO_ID = "cappuccinoId"
        const val GROUP_ID = "groupId"
    }

}
