/*
 * Plays back a just-recorded audio clip and offers send, delete and close actions for it. The
 * activity-scoped RecorderViewModel's beanState drives the screen. Uploading and Sent show a
 * spinner, Error restores the buttons and shows a toast, and Recorded builds an ExoPlayer for the
 * local file. When the player reaches READY, the play button is enabled and a coroutine counts
 * down the remaining time. When playback ends, the player is torn down and rebuilt so the clip can
 * be replayed. Views are lateinit, so bindViews must run before initViews and before any state is
 * observed.
 */
package com.valvilix.cappuccino.recorder.ui

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.recorder.presentation.BeanViewState
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.android.support.AndroidSupportInjection

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecorderDoneFragment : Fragment() {
    private lateinit var viewModel: RecorderViewModel
    private lateinit var titleTextView: TextView
    private lateinit var playPauseButton: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var sendRecordingButton: ImageView
    private lateinit var deleteRecordingButton: ImageView
    private lateinit var duration: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Replaced with a fresh Job on every countdown launch, so cancelling it stops only the current
     * countdown coroutine.
     */
    private lateinit var job : Job
    /**
     * The fragment's own intended playback flag, flipped by the button and on playback end; it is
     * separate from the player's isPlaying.
     */
    private var isPlaying: Boolean = false
    /**
     * Set on the first READY and not reset in this class, so it stays true across player rebuilds;
     * play() waits for it.
     */
    private var isPrepared : Boolean = false
    /**
     * Stored even when views are not yet bound, so the first change after binding is compared
     * against the last requested value.
     */
    private var isLoading: Boolean = false
    private var isViewInit: Boolean = false
    private var mediaPlayer: SimpleExoPlayer? = null

    /**
     * Views change only when bound and the value differs: Uploading followed by Sent both pass
     * true, so the second call changes nothing on screen.
     */
    private fun setLoading(value: Boolean) {
        if (isViewInit && value != isLoading) {
            if (value) {
                progressBar.visibility = View.VISIBLE
                playPauseButton.visibility = View.GONE
                sendRecordingButton.visibility = View.GONE
                deleteRecordingButton.visibility = View.GONE
                closeButton.isEnabled = false
                titleTextView.setText(R.string.bean_sending)
            } else {
                progressBar.visibility = View.GONE
                closeButton.isEnabled = true
                playPauseButton.visibility = View.VISIBLE
                sendRecordingButton.visibility = View.VISIBLE
                deleteRecordingButton.visibility = View.VISIBLE
                titleTextView.setText(R.string.bean_start_title)
            }
        }
        isLoading = value
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bean_done, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares the same RecorderViewModel instance as
        // other users in that activity.
        viewModel =
                ViewModelProvider(requireActivity()).get(RecorderViewModel::class.java)

        // Must run before the observer is registered, because LiveData may deliver its current
        // value at once and the handlers touch the lateinit views.
        bindViews(view)
        initViews()
        // Uploading and Sent both keep the spinner up, Error restores the buttons, and Recorded
        // starts the player without touching the loading state.
        viewModel.beanState.observe(viewLifecycleOwner, Observer { state: BeanViewState ->
            if (state == BeanViewState.Uploading) {
                setLoading(true)
            } else if (state is BeanViewState.Sent) {
                setLoading(true)
            } else if (state is BeanViewState.Error) {
                setLoading(false)
                showError()
            } else if (state is BeanViewState.Recorded) {
                initPlaying()
            } else {
                setLoading(false)
            }
        })
    }


    /**
     * pause() also stops the notification service and clears the keep-screen-on flag before the
     * player is released; this relies on bindViews having run, since it touches playPauseButton.
     */
    override fun onDestroy() {
        super.onDestroy()
        pause()
        isPlaying = false
        togglePlayPauseButton()
        mediaPlayer?.release()
        mediaPlayer = null
        playPauseButton.isEnabled = false
    }

    private fun bindViews(view: View) {
        titleTextView = view.findViewById(R.id.bean_done_title)
        playPauseButton = view.findViewById(R.id.bean_play_pause_button)
        closeButton = view.findViewById(R.id.bean_close_button)
        sendRecordingButton = view.findViewById(R.id.bean_done_send_button)
        deleteRecordingButton = view.findViewById(R.id.bean_done_delete_button)
        duration = view.findViewById(R.id.bean_done_duration)
        progressBar = view.findViewById(R.id.progress_bar)
        // From here on setLoading is allowed to touch the views.
        isViewInit = true
    }

    private fun initViews() {
        // The close action is hidden for the welcome bean, leaving only send, delete and play.
        closeButton.visibility = if (viewModel.isWelcomeBean()) View.GONE else View.VISIBLE
        sendRecordingButton.setOnClickListener {
            viewModel.send()
        }
        deleteRecordingButton.setOnClickListener {
            viewModel.delete()
        }
        closeButton.setOnClickListener {
            viewModel.close()
        }
        // The button starts at zero scale and pops to full size over 300 ms, overshooting
        // slightly.
        playPauseButton.scaleX = 0f
        playPauseButton.scaleY = 0f
        playPauseButton.animate().setDuration(300).setInterpolator(OvershootInterpolator())
            .scaleX(1f)
            .scaleY(1f)
            .start()
        playPauseButton.setOnClickListener {
            // The flag is flipped before the icon is set, so the icon shows pause while playing
            // and play while paused.
            isPlaying = !isPlaying
            togglePlayPauseButton()
            if (isPlaying) play() else pause()
            Analytics.log("play_bean")
        }
    }

    private fun togglePlayPauseButton() {
        playPauseButton.setImageResource(if (isPlaying) R.drawable.ic_pause_round else R.drawable.ic_play_round)
    }

    /**
     * Reads the LiveData's current value rather than the value passed to the observer.
     */
    private val state: BeanViewState?
        get() = viewModel.beanState.value

    private fun initPlaying() {
        if (state is BeanViewState.Recorded) {
            // The stored local path is turned into a file URI for the media item.
            val beanPath = "file://" + (state as BeanViewState.Recorded).bean.localPath
            // Any earlier player is released first, so a repeated Recorded state or a rebuild
            // after playback ends leaves only one player alive.
            mediaPlayer?.release()
            mediaPlayer = SimpleExoPlayer.Builder(requireContext()).build()
            mediaPlayer?.apply {
                volume = 1f
                val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
                    requireContext(),
                    Util.getUserAgent(requireContext(), getString(R.string.app_name))
                )

                val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(beanPath))
                setWakeMode(C.WAKE_MODE_NETWORK)

                addListener(object : Player.Listener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        when (playbackState) {
                            Player.STATE_READY -> {
                                // READY can be reported more than once; launchDurationUpdate
                                // cancels any earlier countdown, so only one runs at a time.
                                isPrepared = true
                                playPauseButton.isEnabled = true
                                launchDurationUpdate()
                            }
                            Player.STATE_ENDED -> {
                                // Qualified so the player's own isPlaying/play/pause are not picked up
                                this@RecorderDoneFragment.isPlaying = !this@RecorderDoneFragment.isPlaying
                                togglePlayPauseButton()
                                if (this@RecorderDoneFragment.isPlaying) this@RecorderDoneFragment.play() else this@RecorderDoneFragment.pause()
                                // The countdown is stopped before the player it reads is released.
                                job.cancel()
                                mediaPlayer?.release()
                                mediaPlayer = null
                                // Rebuilding prepares the clip again from the start; its READY
                                // then restarts the countdown at the full length.
                                initPlaying()
                            }
                        }
                    }
                })

                prepare(mediaSource)
            }
        }
    }

    private fun play() {
        startMediaPlayerNotificationService()
        // Before the first READY, a tap only flips the flag and the icon; playback does not start
        // until the player is prepared.
        if(mediaPlayer?.isPlaying != true && isPrepared) {
            mediaPlayer?.playWhenReady = true
        }
        // The screen is kept on while the clip plays and released again in pause().
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun pause() {
        stopMediaPlayerNotificationService()
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.playWhenReady = false
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private val coroutineContext: CoroutineContext
        get() {
            // Adding job to the context lets job.cancel() stop the countdown coroutine. The player is
            // read on the main thread, the only one it accepts.
            return Dispatchers.Main + job
        }
	
	/**
	 * Counts down remaining time every 500 ms: duration 65000 ms and position 5000 ms give 60
	 * seconds, shown as 01:00. The loop ends once remaining time is zero or less, including when
	 * the player is null and both values fall back to 0.
	 */
	private fun launchDurationUpdate() {
        // Cancelling the previous job first keeps repeated READY events from stacking countdown
        // loops.
        if (::job.isInitialized) job.cancel()
        job = Job()
        val scope = CoroutineScope(coroutineContext)
        scope.launch {
			try {
				var duration = mediaPlayer?.duration ?: 0L
				var elapsed = mediaPlayer?.currentPosition ?: 0L
				while (duration - elapsed > 0) {
					val durationFormatted = DateUtils.formatElapsedTime((duration - elapsed) / 1000L)
					withContext(Dispatchers.Main) {
						this@RecorderDoneFragment.duration.text = durationFormatted
					}
					delay(500)
					duration = mediaPlayer?.duration ?: 0L
					elapsed = mediaPlayer?.currentPosition ?: 0L
				}
			} catch (e: IllegalStateException) {
				FirebaseCrashlytics.getInstance().recordException(e)
			}
        }
    }

    private fun showError() {
        Toast.makeText(
                activity,
                R.string.error_uploading_bean,
                Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Called on every play; Android delivers repeated startService calls to the same running
     * service instance.
     */
    private fun startMediaPlayerNotificationService() {
        val serviceIntent = Intent(requireContext(), MediaPlayerNotificationService::class.java)
        requireContext().startService(serviceIntent)
    }

    private fun stopMediaPlayerNotificationService() {
        val serviceIntent = Intent(requireContext(), MediaPlayerNotificationService::class.java)
        requireContext().stopService(serviceIntent)
    }

    companion object {
        /**
         * Takes no arguments; the recording reaches the fragment through the shared ViewModel.
         */
        fun newInstance(): RecorderDoneFragment {
            return RecorderDoneFragment()
        }
    }
}
