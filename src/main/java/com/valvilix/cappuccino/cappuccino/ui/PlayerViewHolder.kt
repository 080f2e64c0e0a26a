/*
 * Renders one list row as a player for a PlayerItem, mirrors a MediaControllerCompat session's
 * state and sends its transport commands. bind fills the views and registers
 * mediaControllerCallback once. From then on the callback's playback and metadata events go
 * through setPlaybackState and setDuration, which redraw the remaining time, the play icon and,
 * via setBeanName, the label for the timeline under the playhead. durationMedia is shared by bind,
 * the callback and setDuration. isRegistered is cleared only by unbind, so a holder bound again
 * after unbind registers its callback anew.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.model.Timeline
import com.valvilix.cappuccino.core.domain.model.TimelineType

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.abs

import org.joda.time.DateTime
import org.joda.time.Period

import timber.log.Timber

/**
 * mediaControllerCompat is mutable and read when a button is pressed, so clicks act on whatever
 * controller is set at that moment, while the callback stays registered on the controller present
 * during bind.
 */
class PlayerViewHolder(
    itemView: View,
    val listener: CappuccinoAdapter.Listener,
    var mediaControllerCompat: MediaControllerCompat?
) : RecyclerView.ViewHolder(itemView) {
    private val playPauseButton: ImageView =
        itemView.findViewById(R.id.cappuccino_play_pause_button)
    private val prevButton: ImageView =
        itemView.findViewById(R.id.cappuccino_prev_button)
    private val nextButton: ImageView =
        itemView.findViewById(R.id.cappuccino_next_button)

    private val durationTextView: TextView =
        itemView.findViewById(R.id.cappuccino_duration)

    private val beanTextView: TextView =
        itemView.findViewById(R.id.cappuccino_bean_name)
    private val dateTextView: TextView =
        itemView.findViewById(R.id.cappuccino_date)

    private val groupNameTextView: TextView =
        itemView.findViewById(R.id.cappuccino_group_name)
    private val remaningTimeTextView: TextView =
        itemView.findViewById(R.id.cappuccino_title_remaining)

    private val progressBar: ContentLoadingProgressBar =
        itemView.findViewById(R.id.progress_bar)

    /**
     * Set by bind and read by setBeanName; while it is null, setBeanName changes nothing.
     */
    private var currentItem: PlayerItem? = null

    private val likeButton: AppCompatImageButton =
        itemView.findViewById(R.id.cappuccino_like_button)
    /**
     * Written only by setBeanName, holding the last timeline it picked.
     */
    private var currentTimeline: Timeline? = null
    /**
     * Total media length in milliseconds, kept non-negative with abs; playback-state events carry
     * only a position, so setPlaybackState needs this stored length.
     */
    private var durationMedia = 0L
    /**
     * Stops repeated bind calls on the same holder from registering the callback more than once.
     */
    private var isRegistered = false

    /**
     * Weekday, full month name and two-digit day, using the default locale.
     */
    val format: SimpleDateFormat = SimpleDateFormat("EEEE, MMMM dd")

    var mediaControllerCallback: MediaControllerCompat.Callback =
        object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                super.onPlaybackStateChanged(state)
                Timber.d("Player $state")
                state?.let {
                    setPlaybackState(it)
                }
            }

            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                super.onMetadataChanged(metadata)

                Timber.d("Player metadata $metadata")
                // Null metadata gives 0, and a negative duration is made positive.
                durationMedia = abs(
                    metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                        ?: 0
                )

                // Redraws with the controller's last known position, 0 if there is none.
                setDuration(
                    durationMedia,
                    mediaControllerCompat?.playbackState?.position ?: 0
                )
            }

            override fun onSessionReady() {
                super.onSessionReady()
                Timber.d("Player session ready")
                // Shows the controls that bind hid while the session was not ready.
                playPauseButton.visibility = View.VISIBLE
                prevButton.visibility = View.VISIBLE
                nextButton.visibility = View.VISIBLE
                durationTextView.visibility = View.VISIBLE
                playPauseButton.isEnabled = true
            }

            override fun onSessionDestroyed() {
                super.onSessionDestroyed()
                Timber.d("Player session destroyed")
                // Only play/pause is disabled; the other buttons keep their visibility and state.
                playPauseButton.isEnabled = false
            }
        }


    fun bind(item: PlayerItem) {
        currentItem = item
        groupNameTextView.text = item.groupName

        // The spinner stays up until the item has a model to show.
        if (item.modelView == null) {
            progressBar.show()
        } else {
            progressBar.hide()
        }

        // With no model, or no date on it, the date text is empty.
        val date: String = item.modelView?.date?.let(format::format) ?: ""
        dateTextView.text = date
        // show play or pause button
        setPlaying(item.playing)

        playPauseButton.setOnClickListener {
            Timber.d("Press Play")
            // Chooses from the controller's live state, not item.playing; with no controller or
            // state the check sees STATE_NONE and asks to play.
            if ((mediaControllerCompat?.playbackState?.state ?: PlaybackStateCompat.STATE_NONE) == PlaybackStateCompat.STATE_PLAYING) {
                mediaControllerCompat?.transportControls?.pause()
            } else {
                mediaControllerCompat?.transportControls?.play()
            }
        }

        // Prev and next seek with rewind and fastForward instead of skipping tracks.
        prevButton.setOnClickListener {
            mediaControllerCompat?.transportControls?.rewind()
        }

        nextButton.setOnClickListener {
            mediaControllerCompat?.transportControls?.fastForward()
        }

        // The like button is shown only when a model exists, so the click listener normally passes
        // a non-null model.
        likeButton.visibility = if (item.modelView != null) View.VISIBLE else View.GONE
        setLiked(item.modelView?.liked ?: false)
        likeButton.setOnClickListener {
            listener.like(item.modelView)
        }

        // get duration
        val duration: Long = mediaControllerCompat?.metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                ?: 0
        durationMedia = abs(
            duration
        )

        setDuration(
            durationMedia,
            mediaControllerCompat?.playbackState?.position ?: 0
        )

        // Remaining time is worked out once per bind and is not refreshed by playback events.
        setRemainingTime(item.modelView?.expire)

        // Transport controls and the duration text show only once the session is ready;
        // onSessionReady reveals them later.
        playPauseButton.visibility =
            if (mediaControllerCompat?.isSessionReady == true) View.VISIBLE else View.GONE
        nextButton.visibility =
            if (mediaControllerCompat?.isSessionReady == true) View.VISIBLE else View.GONE
        prevButton.visibility =
            if (mediaControllerCompat?.isSessionReady == true) View.VISIBLE else View.GONE
        durationTextView.visibility =
            if (mediaControllerCompat?.isSessionReady == true) View.VISIBLE else View.GONE

        if (!isRegistered) {
            mediaControllerCompat?.registerCallback(mediaControllerCallback)
            // Same as mediaControllerCompat != null, so a bind with no controller leaves the flag
            // false and a later bind can still register.
            isRegistered = true && mediaControllerCompat != null
        }
    }

    fun setPlaying(playing: Boolean) {
        playPauseButton.setImageResource(
            if (playing) R.drawable.ic_pause else R.drawable.ic_play
        )
    }

    fun setPlaybackState(state: PlaybackStateCompat) {
        when (state.state) {

            PlaybackStateCompat.STATE_PLAYING -> {
                setDuration(durationMedia, state.position)
                setBeanName(state.position)
                playPauseButton.isEnabled = true
                setPlaying(true)
            }

            // Buffering disables play/pause but leaves the icon as it was.
            PlaybackStateCompat.STATE_BUFFERING -> {
                playPauseButton.isEnabled = false
                durationTextView.text = itemView.resources.getString(R.string.loading)
            }

            // Connecting shows the play icon along with the loading text.
            PlaybackStateCompat.STATE_CONNECTING -> {
                durationTextView.text = itemView.resources.getString(R.string.loading)
                playPauseButton.isEnabled = false
                setPlaying(false)
            }

            else -> {
                // Every other state, such as paused, stopped or none, redraws the time and label
                // and shows the play icon.
                setDuration(durationMedia, state.position)
                setBeanName(state.position)
                playPauseButton.isEnabled = true
                setPlaying(false)
            }
        }

    }

    /**
     * Shows the time left, not the total. For d=125000 and position=5000, 120000 ms gives 120 s
     * and "02:00". A negative result, or one at or above Int.MAX_VALUE, becomes 0 ("00:00"). Also
     * stores d in durationMedia.
     */
    fun setDuration(d: Long, position: Long) {
        durationMedia = d

        val milliseconds = d - position
        val duration = if (milliseconds < 0 || milliseconds >= Int.MAX_VALUE) {
            0L
        } else milliseconds
        val seconds: Long = duration / 1000

        durationTextView.text = DateUtils.formatElapsedTime(seconds)
    }

    fun setLiked(liked: Boolean) {
        likeButton.isSelected = liked
    }

    /**
     * Walks timelines in list order. Each one starting before the position becomes the candidate,
     * and the first whose span start..start+duration contains the position wins. For spans
     * starting at 0 and 30000, each 10000 long: position 20000 is in neither and keeps the first;
     * 35000 picks the second. A timeline missing start or duration returns at once, leaving the
     * label and buttons unchanged.
     */
    fun setBeanName(currentPosition: Long) {
        currentItem?.let { playerItem ->
            playerItem.modelView?.timelines?.let { timelines ->
                if (timelines.isEmpty()) {
                    // An empty list shows a blank and returns before the buttons are touched.
                    beanTextView.text = " "
                    return
                }

                // Starting from the first timeline means a position before every start still
                // labels the first one.
                var timelineCurrent: Timeline? = timelines.firstOrNull()
                for (timeline in timelines) {
                    val start = timeline.start ?: return
                    val end = timeline.duration ?: return

                    // timeline started before the current position
                    if (start < currentPosition) {
                        timelineCurrent = timeline
                    }

                    if (start <= currentPosition && (start + end) >= currentPosition) {
                        // current position lies within this timeline
                        timelineCurrent = timeline
                        break
                    }
                }

                timelineCurrent?.let { timelineCurrentNotNull ->
                    if (timelineCurrentNotNull != currentTimeline) {
                        currentTimeline = timelineCurrentNotNull
                    }
                }

                // BEAN with a blank user name gives an empty string; unlisted types give a single
                // space.
                beanTextView.text = if (timelineCurrent != null) {
                    when (timelineCurrent.type) {
                        TimelineType.BEAN -> {
                            if (!timelineCurrent.userName.isNullOrBlank()) {
                                itemView.resources.getString(
                                    R.string.cappuccino_current_bean,
                                    timelineCurrent.userName
                                )
                            } else {
                                ""
                            }
                        }
                        TimelineType.INTRO -> {
                            itemView.resources.getString(R.string.intro)
                        }
                        TimelineType.OUTRO -> {
                            itemView.resources.getString(R.string.outro)
                        }
                        else -> " "
                    }
                } else {
                    " "
                }

                prevButton.isEnabled = true
                // Next is disabled on the last timeline, using equality rather than identity.
                nextButton.isEnabled = timelineCurrent != timelines.last()
            }
        }

        // Clears the label when there is no model or it has no timelines.
        currentItem?.let {
            if (it.modelView?.timelines == null) beanTextView.text = " "
        }
    }

    /**
     * Lets a later bind register again, possibly on a different controller.
     */
    fun unbind() {
        mediaControllerCompat?.unregisterCallback(mediaControllerCallback)
        isRegistered = false
    }


    /**
     * A null expiry hides the text with INVISIBLE, which keeps its layout space.
     */
    private fun setRemainingTime(expireDate: Date?) {
        if (expireDate != null) {

            val now = DateTime.now()
            val endDate = DateTime(expireDate)
            remaningTimeTextView.visibility = View.VISIBLE

            val period = Period(now, endDate)
            val remainingHours = period.hours.toString() + "h"
            // Pads minutes to two digits, so 3 hours 5 minutes becomes "3h05min".
            val remainingMinutes =
                if (period.minutes < 10) (remainingHours + "0") + period.minutes.toString() + "min" else remainingHours + period.minutes.toString() + "min"

            // A past expiry shows the expired text in place of the computed duration.
            if (endDate.isBeforeNow) {
                remaningTimeTextView.text =
                    itemView.resources.getString(R.string.cappuccino_expired)
            } else {
                remaningTimeTextView.text =
                    itemView.resources.getString(R.string.cappuccino_expire_duration, remainingMinutes)
            }
        } else {
            remaningTimeTextView.visibility = View.INVISIBLE
        }

    }
}
