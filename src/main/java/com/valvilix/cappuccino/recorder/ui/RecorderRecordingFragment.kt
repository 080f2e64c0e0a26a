/*
 * Records microphone audio into the file of the bean in the view model's Recording state, showing
 * a countdown of the remaining time and a live waveform. onViewCreated injects dependencies, binds
 * views, wires the buttons and then starts the MediaRecorder. A coroutine on the current job
 * refreshes the countdown and waveform every 100 ms until a pause or onStop cancels it. Time spent
 * paused is summed into pauseDuration, so both the countdown and the duration reported on stop
 * leave it out. A failed start releases the recorder and calls initRecording again, up to a limit,
 * then shows a snackbar.
 */
package com.valvilix.cappuccino.recorder.ui

import android.media.MediaRecorder
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.recorder.presentation.BeanViewState
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.visualizer.amplitude.AudioRecordView
import dagger.android.support.AndroidSupportInjection
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RecorderRecordingFragment : Fragment() {

    companion object {
        fun newInstance() = RecorderRecordingFragment()

        /**
         * The counter starts at 0 and is checked with <=, so a start that keeps failing is tried
         * six times in total before the error shows.
         */
        const val MAX_RETRY_LAUNCH = 4
    }

    private lateinit var viewModel: RecorderViewModel

    private var mediaRecorder: MediaRecorder? = null

    private lateinit var closeButton: ImageView
    private lateinit var pauseRecordingButton: ImageView
    private lateinit var stopRecordingButton: ImageView
    /**
     * True between a pause tap and the next resume tap; pauseStart holds the wall-clock time of
     * the latest pause.
     */
    private var recorderPause: Boolean = false
    /**
     * Sum in milliseconds of completed pauses only; a pause still running is added separately
     * where it is needed.
     */
    private var pauseDuration: Long = 0
    private var pauseStart: Long = 0
    private lateinit var titleTextView: TextView
    private lateinit var container: ConstraintLayout
    internal lateinit var recordingTimeTextView: TextView
    private lateinit var recordingTimeMaxTextView: TextView
    internal lateinit var audioRecordView: AudioRecordView

    /**
     * Wall-clock milliseconds when the recorder started; elapsed recording time is now minus this
     * minus pauseDuration.
     */
    private var startDuration = 0L
    /**
     * Reset to 0 only after a start succeeds.
     */
    private var recordingLaunchtries = 0

    /**
     * Null unless the bean state is Recording; the value is passed to setOutputFile as it is.
     */
    private val outputFilePath: String?
        get() = if (viewModel.beanState.value is BeanViewState.Recording) {
            (viewModel.beanState.value as BeanViewState.Recording).bean.localPath
        } else {
            null
        }

    /**
     * Replaced with a fresh Job in launchDurationUpdate, because a cancelled Job cannot start new
     * coroutines; the getter below combines whichever job is current with the IO dispatcher.
     */
    private var job: Job = Job()
    private val coroutineContext: CoroutineContext get() = Dispatchers.IO + job

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_bean_recording, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // The activity is the owner, so this instance is shared with any other fragment that asks
        // the activity for it.
        viewModel = ViewModelProvider(requireActivity()).get(RecorderViewModel::class.java)
        bindViews(view)
        initViews()
        initRecording()
    }

    override fun onStop() {
        super.onStop()
        job.cancel()
        // Once this is null, the button handlers' recorder calls do nothing.
        mediaRecorder?.release()
        mediaRecorder = null
    }

    private fun bindViews(view: View) {
        titleTextView = view.findViewById(R.id.bean_record_title)
        container = view.findViewById(R.id.container)

        recordingTimeTextView = view.findViewById(R.id.bean_record)
        recordingTimeMaxTextView = view.findViewById(R.id.bean_record_max_duration)
        stopRecordingButton = view.findViewById(R.id.bean_recording_stop_button)
        pauseRecordingButton = view.findViewById(R.id.bean_recording_pause_button)
        closeButton = view.findViewById(R.id.bean_close_button)
        audioRecordView = view.findViewById(R.id.bean_record_wave)
    }

    private fun initViews() {
        closeButton.visibility = if (viewModel.isWelcomeBean()) View.GONE else View.VISIBLE
        stopRecordingButton.setOnClickListener {
            // stop() can throw; the error is only logged, so the duration is still reported to the
            // view model.
            try {
                mediaRecorder?.stop()
            } catch (e: Exception) {
                Timber.e(e)
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val now = System.currentTimeMillis()
            // Example: start at 0, an earlier pause of 2000 ms, paused again at 9000, stop tapped
            // at 10000: paused is 2000 + 1000 = 3000 and the duration is 10000 - 0 - 3000 = 7000.
            val pausedMillis = pauseDuration + if (recorderPause) now - pauseStart else 0L
            val durationMillis = now - startDuration - pausedMillis
            viewModel.stopRecording(durationMillis)
        }
        pauseRecordingButton.setOnClickListener {
            if (recorderPause) {
                pauseRecordingButton.setImageResource(R.drawable.ic_recorder_pause)
                recorderPause = false
                mediaRecorder?.resume()
                // The finished pause is added before the loop restarts, so the loop's first
                // reading already leaves it out.
                pauseDuration += System.currentTimeMillis() - pauseStart
                launchDurationUpdate()
            } else {
                pauseStart = System.currentTimeMillis()
                pauseRecordingButton.setImageResource(R.drawable.ic_recorder_play)
                recorderPause = true
                mediaRecorder?.pause()
                // Stops the countdown loop for the length of the pause.
                job.cancel()
            }
        }

        closeButton.setOnClickListener {
            viewModel.close()
        }
    }

    private fun initRecording() {
        // Kept on until recording stops.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Clears the waveform left by any earlier attempt.
        audioRecordView.recreate()
        try {
            val recorder = MediaRecorder()
            mediaRecorder = recorder
            recorder.apply {
                // MediaRecorder needs the source, then the output format, then the encoder, in
                // this order, before prepare().
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(96000)

                setOutputFile(outputFilePath)
                // The maximum is in milliseconds and narrowed to Int.
                setMaxDuration(viewModel.getBeanMaxDuration().toInt())
            }
            mediaRecorder?.prepare()
            mediaRecorder?.start()

            // When the limit is hit, the full maximum is reported instead of a measured duration.
            mediaRecorder?.setOnInfoListener { recorder, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    recorder?.stop()
                    viewModel.stopRecording(viewModel.getBeanMaxDuration())
                }
            }

            // formatElapsedTime takes seconds: 90000 ms becomes 90 s, then "01:30", shown as "01 :
            // 30".
            val durationMax = DateUtils.formatElapsedTime(viewModel.getBeanMaxDuration() / 1000)
                .replace(":", " : ")

            recordingTimeTextView.text = durationMax
            recordingTimeMaxTextView.text =
                getString(R.string.bean_max_duration_format, durationMax)
            // Set only after start() succeeds, so elapsed time counts from the real start of
            // recording.
            startDuration = System.currentTimeMillis()
            launchDurationUpdate()

            // recording started, reset the retry counter
            recordingLaunchtries = 0
        } catch (e: IOException) {
            mediaRecorder?.release()
            mediaRecorder = null
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            // Retries by recursion; the recorder was already released and nulled, so each attempt
            // builds a new one.
            if (recordingLaunchtries <= MAX_RETRY_LAUNCH) {
                recordingLaunchtries++
                initRecording()
            } else {
                showError(getString(R.string.error_recording_bean))
            }
        } catch (e: IllegalStateException) {
            mediaRecorder?.release()
            mediaRecorder = null
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            if (recordingLaunchtries <= MAX_RETRY_LAUNCH) {
                recordingLaunchtries++
                initRecording()
            } else {
                showError(getString(R.string.error_recording_bean))
            }
        }
    }

    private fun launchDurationUpdate() {
        job = Job()
        CoroutineScope(coroutineContext).launch {
            // The loop has no exit condition; it ends only when the job is cancelled at a delay or
            // withContext suspension.
            var duration = (System.currentTimeMillis() - startDuration - pauseDuration)
            while (true) {
                val durationFormatted = DateUtils.formatElapsedTime(
                    (viewModel.getBeanMaxDuration() - duration) / 1000
                )
                withContext(Dispatchers.Main) {
                    recordingTimeTextView.text = durationFormatted
                }
                delay(100)

                duration = (System.currentTimeMillis() - startDuration - pauseDuration)

                try {
                    // Read on the IO thread; it is null once onStop has released the recorder, and
                    // a throw while reading is logged so the loop goes on.
                    val currentMaxAmplitude = mediaRecorder?.maxAmplitude
                    withContext(Dispatchers.Main) {
                        currentMaxAmplitude?.let { audioRecordView.update(it) }
                    }
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                } catch (e: RuntimeException) {
                    Timber.e(e)
                }
            }
        }
    }

    private fun showError(error: String) {
        // Anchored to the root layout bound in bindViews.
        val snackbar = Snackbar.make(container, error, Snackbar.LENGTH_LONG)
        snackbar.show()
    }
}
