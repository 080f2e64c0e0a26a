/*
 * Records microphone audio into the local path of the bean held by the shared view model's
 * Recording state, capped at three minutes, while showing a countdown and a live amplitude
 * waveform. onViewCreated binds views, wires the buttons, then calls initRecording, which
 * configures and starts a MediaRecorder, retries on failure and starts the countdown coroutine.
 * Stop, pause/resume and the recorder's max-duration event all work from one elapsed-time rule:
 * wall-clock now minus startDuration minus the accumulated pauseDuration. onStop cancels the
 * countdown job and releases the recorder.
 */
package com.valvilix.cappuccino.bean.ui

import android.media.MediaRecorder
import android.os.Build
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
import com.valvilix.cappuccino.bean.presentation.BeanViewModel
import com.valvilix.cappuccino.bean.presentation.BeanViewState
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

class BeanRecordingFragment : Fragment() {
    private lateinit var viewModel: BeanViewModel

    private lateinit var titleTextView: TextView
    private lateinit var recordingTimeTextView: TextView
    private lateinit var recordingTimeMaxTextView: TextView
    private lateinit var stopRecordingButton: ImageView
    private lateinit var pauseRecordingButton: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var audioRecordView: AudioRecordView

    /**
     * Replaced by a fresh Job on each launchDurationUpdate; cancelling it ends the running
     * countdown loop.
     */
    private var job: Job = Job()

    private lateinit var container: ConstraintLayout

    private var recorderPause = false

    internal var mediaRecorder: MediaRecorder? = null

    /**
     * startDuration is the wall-clock time recording began; pauseDuration is the total
     * milliseconds spent paused so far.
     */
    internal var startDuration = 0L
    internal var pauseDuration = 0L
    /**
     * Wall-clock time the current pause began, so stopping while paused excludes the time since
     * then.
     */
    private var pauseStart = 0L

    /**
     * Counts consecutive failed recorder launches; reset to 0 once a launch succeeds.
     */
    private var recordingLaunchtries = 0

    /**
     * Rebuilt on every access, so a coroutine launched after job is replaced is tied to the new
     * job.
     */
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Null unless the view model is in the Recording state; the value is passed to setOutputFile.
     */
    private val outputFilePath: String?
        get() = viewModel.beanState.value?.let {
            (it as? BeanViewState.Recording)?.bean?.localPath
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bean_recording, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(BeanViewModel::class.java)
        bindViews(view)
        initViews()
        initRecording()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling the job stops the countdown loop before the recorder is released and nulled,
        // so the loop never reads amplitude from a released recorder.
        job.cancel()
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
        closeButton.visibility = if (viewModel.isWelcomeBean) View.GONE else View.VISIBLE
        stopRecordingButton.setOnClickListener {
            try {
                mediaRecorder?.stop()
            } catch (e: Exception) {
                Timber.e(e)
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Example: start at 0, 10,000 ms paused in total, stop pressed at 70,000 gives 60,000
            // ms. The stop exception is only logged, so the view model is still notified.
            viewModel.stopRecording((if (recorderPause) pauseStart else System.currentTimeMillis()) - startDuration - pauseDuration)
        }

        // MediaRecorder pause and resume need API 24, so older devices hide the button.
        if (Build.VERSION.SDK_INT >= 24) {
            pauseRecordingButton.setOnClickListener {
                if (recorderPause) {
                    pauseRecordingButton.setImageResource(R.drawable.ic_recorder_pause)
                    recorderPause = false
                    mediaRecorder?.resume()
                    // Example: paused at 30,000 and resumed at 35,000 adds 5,000 to pauseDuration
                    // before the countdown restarts.
                    pauseDuration += System.currentTimeMillis() - pauseStart
                    launchDurationUpdate()
                } else {
                    pauseStart = System.currentTimeMillis()
                    pauseRecordingButton.setImageResource(R.drawable.ic_recorder_play)
                    recorderPause = true
                    mediaRecorder?.pause()
                    // Stops the countdown so the displayed time freezes while paused.
                    job.cancel()
                }
            }
        } else {
            pauseRecordingButton.visibility = View.GONE
        }
        closeButton.setOnClickListener {
            viewModel.close()
        }
    }

    private fun initRecording() {
        // The screen is kept on while recording. The flag is cleared when recording stops.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioRecordView.recreate()
        try {
            // Releases any recorder left from an earlier attempt, such as a failed retry, before
            // creating a new one.
            mediaRecorder?.release()
            mediaRecorder = MediaRecorder()
            mediaRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(96000)
                setOutputFile(outputFilePath)
                // 180,000 ms, which is three minutes.
                setMaxDuration(MAX_DURATION_BEAN.toInt())
            }
            mediaRecorder?.prepare()
            mediaRecorder?.start()
            // When the recorder hits its limit, the view model receives exactly MAX_DURATION_BEAN
            // rather than a measured time. The lambda's first parameter shadows the field.
            mediaRecorder?.setOnInfoListener { mediaRecorder, i, _ ->
                if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    mediaRecorder?.stop()
                    viewModel.stopRecording(MAX_DURATION_BEAN)
                }
            }
            // formatElapsedTime(180) gives "03:00", shown as "03 : 00" both as the initial
            // countdown and in the max-duration label.
            val formattedMaxDuration = DateUtils.formatElapsedTime(MAX_DURATION_BEAN / 1000).replace(":"," : ")
            recordingTimeTextView.text = formattedMaxDuration
            recordingTimeMaxTextView.text =
                getString(R.string.bean_max_duration_format, formattedMaxDuration)

            // Taken after start() succeeds, so failed attempts never count towards elapsed time.
            startDuration = System.currentTimeMillis()
            launchDurationUpdate()

            recordingLaunchtries = 0
        } catch (e: IOException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            recordingLaunchtries++
            if (recordingLaunchtries <= MAX_RETRY_LAUNCH) {
                initRecording()
            } else {
                showError(getString(R.string.error_recording_bean))
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            recordingLaunchtries++
            if (recordingLaunchtries <= MAX_RETRY_LAUNCH) {
                initRecording()
            } else {
                showError(getString(R.string.error_recording_bean))
            }
        }
    }

    private fun launchDurationUpdate() {
        // A new Job is needed because the previous one may already be cancelled by pause, and a
        // cancelled parent would stop the launch.
        job = Job()

        // Runs on the IO dispatcher and switches to Main only for view updates.
        CoroutineScope(coroutineContext).launch {
            val currentDuration =
                System.currentTimeMillis() - startDuration - pauseDuration
            // Shows time remaining, not time elapsed. Example: 45,000 ms elapsed gives (180,000 −
            // 45,000) / 1000 = 135, shown as "02:15".
            val currentDurationFormatted = DateUtils.formatElapsedTime((MAX_DURATION_BEAN - currentDuration) / 1000)
            withContext(Dispatchers.Main) {
                recordingTimeTextView.text = currentDurationFormatted
            }
            delay(100)
            while (true) {
                val currentDuration =
                    System.currentTimeMillis() - startDuration - pauseDuration

                try {
                    // A null recorder skips the waveform update, and the catch keeps the loop
                    // running if reading the amplitude throws.
                    val currentMaxAmplitude = mediaRecorder?.maxAmplitude
                    withContext(Dispatchers.Main) {
                        currentMaxAmplitude?.let { audioRecordView.update(it) }
                    }
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
                val currentDurationFormatted = DateUtils.formatElapsedTime((MAX_DURATION_BEAN - currentDuration)/1000)
                withContext(Dispatchers.Main) {
                    recordingTimeTextView.text = currentDurationFormatted
                }
                // About ten ticks per second until the job is cancelled by pause or onStop.
                delay(100)
            }
        }
    }

    private fun showError(error: String) {
        // The root ConstraintLayout serves as the Snackbar's anchor view.
        Snackbar.make(container, error, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        const val MAX_DURATION_BEAN = 180000L
        /**
         * Retries allowed after the first failed launch, giving five attempts in all.
         */
        const val MAX_RETRY_LAUNCH = 4

        fun newInstance() = BeanRecordingFragment()
    }
}
