/*
 * Fills one archive row from an item. The title is the formatted date, and the subtitle lists the
 * names. The item's playback state picks between a spinner and a play or pause button, and tapping
 * the button passes the item to the listener.
 */
package com.valvilix.cappuccino.like.ui

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.like.presentation.ArchiveCappuccinoModelView

import java.util.Date

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatterBuilder

import timber.log.Timber

class GroupArchiveItemViewHolder(
    view: View,
    val listener: PlayPauseListener
) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.archive_title)
    private val subtitleView: TextView = view.findViewById(R.id.archive_subtitle)
    private val playPauseButton: ImageView = view.findViewById(R.id.archive_play_button)
    private val progressBar: ProgressBar = view.findViewById(R.id.archive_progress)

    fun bind(item: ArchiveCappuccinoModelView) {
        // A null date leaves the title empty.
        titleView.text = item.date?.displayDate() ?: ""
        // Names are joined with ", ", so ["a", "b"] becomes "a, b" inside the group_archive_feat
        // string.
        subtitleView.text = itemView.context.getString(R.string.group_archive_feat, item.names.joinToString(", "))
        setPlaying(item.playbackState)
        // The click listener is replaced on every bind, so a recycled row reports its current
        // item.
        playPauseButton.setOnClickListener {
            Timber.d("Press Play")
            listener.play(item)
        }
    }

    /**
     * Builds text such as "Monday, Mar 5 - 03:07PM": the day is unpadded, and the 1–12 hour and
     * the minutes are padded to two digits. Word text follows the default locale, and capitalize
     * uppercases the first letter.
     */
    private fun Date.displayDate(): String =
        DateTime(this).toString(
            DateTimeFormatterBuilder()
                .appendDayOfWeekText()
                .appendLiteral(", ")
                .appendMonthOfYearShortText()
                .appendLiteral(' ')
                .appendDayOfMonth(1)
                .appendLiteral(" - ")
                .appendClockhourOfHalfday(2)
                .appendLiteral(":")
                .appendMinuteOfHour(2)
                .appendHalfdayOfDayText()
                .toFormatter()
        ).capitalize()

    private fun setPlaying(state: Int) {
        // Buffering and connecting show the spinner in place of the button; any other state shows
        // the button.
        when (state) {
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_CONNECTING -> {
                progressBar.visibility = View.VISIBLE
                playPauseButton.visibility = View.GONE
            }
            else -> {
                progressBar.visibility = View.GONE
                playPauseButton.visibility = View.VISIBLE
            }
        }
        playPauseButton.setImageResource(
            when (state) {
                PlaybackStateCompat.STATE_PLAYING -> R.drawable.ic_pause
                else -> R.drawable.ic_play
            }
        )
    }
}
