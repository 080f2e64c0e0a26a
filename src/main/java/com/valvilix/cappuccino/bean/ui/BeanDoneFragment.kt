/*
 * Plays back a finished recording and lets the user send, delete or close it, driven by the shared
 * BeanViewModel's beanState. onViewCreated binds the views and then observes that state. Recorded
 * builds an ExoPlayer for the local file, Uploading and Sent switch the screen to its loading
 * layout, and Error restores the buttons and shows a toast. The play/pause button flips isPlaying,
 * reports the change to the view model and starts or stops the player. Once the player is ready, a
 * coroutine refreshes the remaining-time label every half second, and at the end of playback the
 * player is rebuilt so the recording can be replayed.
 */
package com.valvilix.cappuccino.bean.ui

import android.net.Uri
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
import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.bean.presentation.BeanViewModel
import com.valvilix.cappuccino.bean.presentation.BeanViewState
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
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

class BeanDoneFragment : Fragment() {

    private lateinit var closeButton: ImageView
    private lateinit var playPauseButton: ImageView
    private lateinit var sendRecordingButton: ImageView
    private lateinit var deleteRecordingButton: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Shows the remaining playback time and is rewritten by the loop in launchDurationUpdate.
     */
    internal lateinit var duration: TextView
    /**
     * Stays null until initPlaying builds a player, and becomes null again after onDestroy or the
     * end of playback, so every use goes through a safe call.
     */
    internal var mediaPlayer: SimpleExoPlayer? = null

    /**
     * Mirrors what the button shows rather than what ExoPlayer reports; the click handler, onPause
     * and STATE_ENDED flip or reset it.
     */
    private var isPlaying = false
    private var isLoading = false
    /**
     * Set on STATE_READY; play only starts the player once this is true, so an earlier tap changes
     * the icon and notifies the view model without starting sound.
     */
    private var isPrepared = false
    private lateinit var job: Job
    /**
     * Joins the main dispatcher with the current job, so cancelling job cancels the loop launched
     * in this context; it is read only after launchDurationUpdate assigns job.
     */
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Set by bindViews; until then setLoading skips every view change.
     */
    private var isViewInit = false

    private lateinit var viewModel: BeanViewModel
    /**
     * Reads the latest value without subscribing and is null while the LiveData holds no value.
     */
    private val state: BeanViewState? get() = viewModel.beanState.value

    /**
     * Swaps the layout only when bound views see a real change, so repeated Uploading or Sent
     * states leave it alone; while loading, all action buttons are hidden and close is disabled.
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
        // Stored even when no view was touched, so the next call compares against the requested
        // value.
        isLoading = value
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_bean_done, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs before super and before the view model lookup.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares its BeanViewModel instance with anything
        // else that asks that activity for one.
        viewModel = ViewModelProvider(requireActivity()).get(BeanViewModel::class.java)

        bindViews(view)
        initViews()

        // Bound to the view lifecycle, so no updates arrive after the view is gone; a state
        // already present is delivered on registration, so an existing Recorded state builds the
        // player at once.
        viewModel.beanState.observe(viewLifecycleOwner, Observer { state ->
            when {
                state == BeanViewState.Uploading -> setLoading(true)
                state is BeanViewState.Sent -> setLoading(true)
                state is BeanViewState.Error -> {
                    setLoading(false)
                    showError()
                }
                // initPlaying rereads state instead of taking the observed value.
                state is BeanViewState.Recorded -> initPlaying()
                else -> setLoading(false)
            }
        })
    }

    /**
     * Stops sound and resets the button to play whenever the fragment leaves the foreground,
     * without telling the view model.
     */
    override fun onPause() {
        super.onPause();
        pause()
        isPlaying = false
        togglePlayPauseButton()
    }

    /**
     * job only exists once the player has been ready, hence the check; a null player also makes
     * the loop see zero time left.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::job.isInitialized) job.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        playPauseButton.isEnabled = false
    }

    private fun bindViews(view: View) = with(view) {
        titleTextView = findViewById(R.id.bean_done_title)
        playPauseButton = findViewById(R.id.bean_play_pause_button)
        closeButton = findViewById(R.id.bean_close_button)
        sendRecordingButton = findViewById(R.id.bean_done_send_button)
        deleteRecordingButton = findViewById(R.id.bean_done_delete_button)
        duration = findViewById(R.id.bean_done_duration)
        progressBar = findViewById(R.id.progress_bar)

        isViewInit = true
    }

    private fun initViews() {
        // A welcome bean hides close, leaving only send and delete.
        closeButton.visibility = if (!viewModel.isWelcomeBean) View.VISIBLE else View.GONE

        sendRecordingButton.setOnClickListener {
            viewModel.send()
        }

        deleteRecordingButton.setOnClickListener {
            viewModel.delete()
        }

        closeButton.setOnClickListener {
            viewModel.close()
        }

        // Animation to show the play button
        playPauseButton.run {
            // Starting from zero scale lets the overshoot grow the button to full size over 300
            // ms.
            scaleX = 0f
            scaleY = 0f
            animate()
                    .setDuration(300)
                    .setInterpolator(OvershootInterpolator())
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
        }

        playPauseButton.setOnClickListener {
            // The flag flips first so the view model, the icon and the player all follow the new
            // value, in that order.
            isPlaying = !isPlaying

            if (isPlaying) {
                viewModel.play()
            } else {
                viewModel.pause()
            }

            togglePlayPauseButton()
            if (isPlaying) {
                play()
            } else {
                pause()
            }
            // Logged on every tap, whether it plays or pauses.
            Amplitude.getInstance().logEvent("play_bean")
        }
    }

    private fun togglePlayPauseButton() {
        playPauseButton.setImageResource(
                if (isPlaying) R.drawable.ic_pause_round else R.drawable.ic_play_round
        )
    }

    /**
     * Builds nothing unless the current state is Recorded, so a call made after the state has
     * moved on is a no-op.
     */
    private fun initPlaying() {
        val state = state
        if (state is BeanViewState.Recorded) {
            // The local path becomes a file URI for ProgressiveMediaSource.
            val fileUrl = "file://" + state.bean.localPath

            // Releases any earlier player before replacing it.
            mediaPlayer?.release()
            mediaPlayer = SimpleExoPlayer.Builder(requireContext()).build()
            mediaPlayer?.volume = 1f

            val dataSourceFactory = DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), getString(R.string.app_name)))
            val source = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(fileUrl))

            mediaPlayer?.setWakeMode(C.WAKE_MODE_NETWORK)
            mediaPlayer?.addListener(object : Player.EventListener{
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    when (playbackState) {
                        // onPlayerStateChanged also fires when playWhenReady changes while still
                        // READY, so each play or pause restarts the loop; launchDurationUpdate
                        // cancels the previous one.
                        Player.STATE_READY -> {
                            isPrepared = true
                            playPauseButton.isEnabled = true
                            launchDurationUpdate()
                        }
                        // When playback ran to the end, isPlaying was true, so the flip makes it
                        // false: the icon shows play and pause clears the screen-on flag.
                        Player.STATE_ENDED -> {
                            isPlaying = !isPlaying
                            togglePlayPauseButton()
                            if (isPlaying) {
                                play()
                            } else {
                                pause()
                            }
                            // Stops the countdown and drops this player; initPlaying then builds a
                            // fresh one, whose READY restarts the loop and shows the full length
                            // again.
                            job.cancel()
                            mediaPlayer?.release()
                            mediaPlayer = null

                            initPlaying()
                        }
                    }
                }
            })
            mediaPlayer?.prepare(source)
        }
    }

    private fun play() {
        // Only a prepared player that is not already playing is started, but the keep-screen-on
        // flag is added in every case.
        if (mediaPlayer?.isPlaying != true) {
           if (isPrepared) {
               mediaPlayer?.playWhenReady = true
           }
        }
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Clears the screen-on flag even when nothing was playing.
     */
    private fun pause() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.playWhenReady = false
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun launchDurationUpdate() {
        // Each call cancels the previous loop and replaces job, so job.cancel() stops the latest loop.
        if (::job.isInitialized) job.cancel()
        job = Job()
        CoroutineScope(coroutineContext).launch {
            try {
                while (true) {
                    // After the player is released and nulled, both values fall back to 0, so
                    // durationLeft is 0 and the loop exits.
                    val totalDuration = mediaPlayer?.duration ?: 0L
                    val currentDuration = mediaPlayer?.currentPosition ?: 0L
                    val durationLeft = totalDuration - currentDuration

                    if (durationLeft <= 0) break
                    // Milliseconds are truncated to whole seconds: 65900 ms total at position
                    // 20000 leaves 45900 ms, or 45 s, shown as "00:45".
                    val durationFormatted = DateUtils.formatElapsedTime(durationLeft / 1000)
                    // The TextView is updated on the main thread, where the loop itself also
                    // runs.
                    withContext(Dispatchers.Main) {
                        duration.text = durationFormatted
                    }
                    // Refreshes twice a second; cancelling job takes effect at this suspension
                    // point.
                    delay(500)
                }
            } catch (e: IllegalStateException) {
                // An IllegalStateException from the loop is reported to Crashlytics and ends the
                // loop.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun showError() {
        Toast.makeText(
                activity,
                R.string.error_uploading_bean, Toast.LENGTH_LONG
        ).show()
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads everything it shows from the
         * activity-scoped view model.
         */
        fun newInstance() = BeanDoneFragment()
    }
}
