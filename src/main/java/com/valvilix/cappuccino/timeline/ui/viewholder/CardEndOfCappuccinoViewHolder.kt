/*
 * Binds the timeline's closing card for a PlayerCard.NextCappuccino: a live countdown to the next
 * cappuccino, an animation and texts chosen by noBeanToday, and a reaction badge. In bind, a
 * CountDownTimer rewrites the countdown every second through setDuration. Two coroutines on
 * Dispatchers.Default collect the card's reaction flows and switch to Dispatchers.Main to touch
 * views. Both coroutines hang off currentJob and the timer is kept in countDownTimer, so the next
 * bind can stop the previous card's work first.
 */
package com.valvilix.cappuccino.timeline.ui.viewholder

import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Duration

/**
 * Holds the views of one end-of-cappuccino item. Its timer and collectors outlive bind and are
 * stopped when bind runs again on this holder.
 */
class CardEndOfCappuccinoViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val title: TextView
    private val image: LottieAnimationView
    private val description: TextView
    internal val countdown: TextView
    internal val reactionBadge: ConstraintLayout
    internal val iconComment: ImageView
    internal val iconReaction: ImageView
    internal val commentCount: TextView
    internal val reactionCount: TextView
    /**
     * Writes out the weekday and month name and pads the day to two digits. Used as the title when
     * there is no bean today.
     */
    val format = SimpleDateFormat("EEEE, MMMM dd")
    /**
     * Parent of both collector coroutines. Replaced on every bind because a cancelled Job cannot
     * start new children.
     */
    var currentJob: CompletableJob = Job()
    /**
     * Kept so a rebind can cancel the old timer, which would otherwise keep writing the previous
     * card's time into the countdown view.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Collection runs off the main thread, so every view update below switches to
     * Dispatchers.Main.
     */
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    init {
        title = itemView.findViewById(R.id.card_eoc_title)
        image = itemView.findViewById(R.id.card_eoc_image)
        description = itemView.findViewById(R.id.card_eoc_description)
        countdown = itemView.findViewById(R.id.card_eoc_next_countdown)
        reactionBadge = itemView.findViewById(R.id.badge)
        iconComment = itemView.findViewById(R.id.comment_icon)
        iconReaction = itemView.findViewById(R.id.reaction_icon)
        commentCount = itemView.findViewById(R.id.comment_textview)
        reactionCount = itemView.findViewById(R.id.reaction_textview)
    }

    fun bind(
        card: PlayerCard.NextCappuccino,
        itemClickedListener: (card: PlayerCard) -> Unit
    ) {
        // Drop collectors started for the previously bound card
        currentJob.cancel()
        currentJob = Job()
        // Milliseconds until the next cappuccino. This is negative once that moment has passed,
        // and setDuration shows that as zero.
        val remaining = card.nextCappuccino.time.minus(Date().time)
        countdown.text = setDuration(remaining)
        countDownTimer?.cancel()
        // Ticks every 1000 ms until remaining has elapsed, reformatting the time left each time.
        // The text set just above covers the gap before the first tick.
        countDownTimer = object : CountDownTimer(remaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val duration = Duration(millisUntilFinished)
                countdown.text = setDuration(duration.millis)
            }

            override fun onFinish() {

            }
        }.start()
        image.setAnimation(
            if (card.noBeanToday) {
                R.raw.no_cappuccino
            }
            else R.raw.dancing_cup
        )
        // Playback is queued on the view's message queue instead of starting inline during bind.
        itemView.post {
            image.playAnimation()
        }
        title.text = if (card.noBeanToday) {
            format.format(Date())
        }
        else itemView.resources.getString(R.string.thats_all_for_now)
        description.text = if (card.noBeanToday) itemView.resources.getString(R.string.no_bean_today) else itemView.resources.getString(
            R.string.swipe_back_card
        )

        // Styles the badge from the unseen count: a total above zero gets white text and active
        // icons, and zero gets gray disabled ones. With no unseenReactions flow, nothing here
        // runs.
        CoroutineScope(coroutineContext + currentJob).launch {
            card.unseenReactions?.collect { mutableUnseenCount ->
                withContext(Dispatchers.Main) {
                    if (mutableUnseenCount.getTotal() > 0) {
                        reactionBadge.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.background_reaction_badge, null)
                        commentCount.setTextColor(ResourcesCompat.getColor(itemView.resources, android.R.color.white, null))
                        reactionCount.setTextColor(ResourcesCompat.getColor(itemView.resources, android.R.color.white, null))
                        iconComment.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_reaction_comment,null))
                        iconReaction.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_reaction_like,null))
                    }
                    else {
                        reactionBadge.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.background_reaction_badge_disabled, null)
                        commentCount.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.text_gray, null))
                        reactionCount.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.text_gray, null))
                        iconComment.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_reaction_comment_disabled,null))
                        iconReaction.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_reaction_like_disabled,null))
                    }
                }
            }
        }
        // Shows the comment and emoji counts on each emission. The elvis branch runs only when
        // reactions is null, not when a flow completes, because collect then returns Unit.
        CoroutineScope(coroutineContext + currentJob).launch {
            card.reactions?.collect { reactionCounts ->
                withContext(Dispatchers.Main) {
                    commentCount.text = reactionCounts.comment.toString()
                    reactionCount.text = reactionCounts.emoji.toString()
                }
            } ?: withContext(Dispatchers.Main) {
                // No reactions flow: show zero counts in the disabled style
                commentCount.text = 0.toString()
                reactionCount.text = 0.toString()
                reactionBadge.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.background_reaction_badge_disabled, null)
                commentCount.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.text_gray, null))
                reactionCount.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.text_gray, null))
                iconComment.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_reaction_comment_disabled,null))
                iconReaction.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_reaction_like_disabled,null))
            }
        }
        // Hands the whole card back to the caller on any tap of the item.
        itemView.setOnClickListener { itemClickedListener.invoke(card) }
    }

    private fun setDuration(time: Long): String {
        // Negative values, and values from Integer.MAX_VALUE ms (roughly 24.9 days) upward, are
        // shown as zero. For example, 90,500 ms becomes 90 s and formats as 01:30.
        val sanitizedTime = if (time < 0 || time >= Integer.MAX_VALUE) 0L else time
        return DateUtils.formatElapsedTime(sanitizedTime/1000)
    }
}
