/*
 * Binds one start-of-cappuccino history card into a recycler row. The card date becomes the title,
 * and the card type picks the description. Total runtime and bean count fill the duration line,
 * and up to three avatar slots show the authors. bind is the only entry point, and it sets the
 * text and visibility of every view on each call because the holder is reused across rows. The
 * private setAvatar and setDuration helpers turn author data into images and milliseconds into
 * elapsed-time text.
 */
package com.valvilix.cappuccino.timeline.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.text.format.DateUtils
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.request.ImageRequest
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.getAvatarReference
import com.valvilix.cappuccino.timeline.domain.AuthorInfo
import com.valvilix.cappuccino.timeline.domain.model.CappuccinoCardType
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import io.github.rosariopfernandes.firecoil.FireCoil
import jahirfiquitiva.libs.textdrawable.TextDrawable
import java.text.SimpleDateFormat

class HistoryCardStartOfCappuccinoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val container: View = itemView.findViewById(R.id.history_bean_card_start_container)
    private val title: TextView = itemView.findViewById(R.id.history_bean_card_start_title)
    private val description: TextView = itemView.findViewById(R.id.history_bean_card_start_description)
    private val duration: TextView = itemView.findViewById(R.id.history_bean_card_start_duration)

    private val avatar1: ImageView = itemView.findViewById(R.id.history_bean_card_start_avatar1)
    private val avatar2: ImageView = itemView.findViewById(R.id.history_bean_card_start_avatar2)
    private val avatar3: ImageView = itemView.findViewById(R.id.history_bean_card_start_avatar3)

    /**
     * Gives weekday, month name and a zero-padded day, so the 5th shows as 05. No locale is
     * passed, so the device default locale is used.
     */
    val format = SimpleDateFormat("EEEE, MMMM dd")

    fun bind(card: PlayerCard.NewCappuccino, itemClickedListener: (PlayerCard) -> Unit) {
        // A card without a date gets an empty title, so a recycled row does not keep the previous
        // card's date.
        title.text = card.card.date?.let { format.format(it) } ?: ""
        // Only EXTRA_SHOT uses the extra-shot wording, and every other type falls back to the
        // plain sentence.
        description.text = if (card.card.type == CappuccinoCardType.EXTRA_SHOT) itemView.resources.getString(R.string.your_cappuccino_extra_shot_with) else itemView.resources.getString(R.string.your_cappuccino_with)
        // duration_soc receives the formatted runtime first and the bean count second.
        duration.text = itemView.resources.getString(
            R.string.duration_soc,
            card.card.totalRuntimeDuration.setDuration(),
            card.card.beansCount
        )

        container.setOnClickListener { itemClickedListener(card) }

        // Avatar slots follow the author count. 0 hides all slots, 1 and 2 show that many faces,
        // and 3 or more show two faces plus a counter.
        when (card.card.authors.size) {
            0 -> {
                avatar1.visibility = View.GONE
                avatar2.visibility = View.GONE
                avatar3.visibility = View.GONE
            }
            1 -> {
                avatar1.visibility = View.VISIBLE
                avatar2.visibility = View.GONE
                avatar3.visibility = View.GONE

                avatar1.setAvatar(card.card.authors.getOrNull(0))
            }
            2 -> {
                avatar1.visibility = View.VISIBLE
                avatar2.visibility = View.VISIBLE
                avatar3.visibility = View.GONE

                avatar1.setAvatar(card.card.authors.getOrNull(0))
                avatar2.setAvatar(card.card.authors.getOrNull(1))
            }
            else -> {
                avatar1.visibility = View.VISIBLE
                avatar2.visibility = View.VISIBLE
                avatar3.visibility = View.VISIBLE
                // The counter covers everyone past the first two. With 5 authors it reads +3, and
                // with exactly 3 it reads +1 instead of showing the third face.
                val extra = card.card.authors.size - 2

                avatar1.setAvatar(card.card.authors.getOrNull(0))
                avatar2.setAvatar(card.card.authors.getOrNull(1))

                avatar3.setImageDrawable(
                    TextDrawable.buildRound(
                        "+$extra",
                        itemView.resources.getColor(R.color.violet)
                    )
                )
            }
        }
    }

    /**
     * Callers pass getOrNull results, so author may be null, and that case takes the same path as
     * a missing avatar.
     */
    private fun ImageView.setAvatar(author: AuthorInfo?) {
        // getAvatarReference runs only when an avatar is set. Otherwise the default picture is
        // used, and a load still running for the previous card is cancelled.
        val avatarUrl = if (author?.avatar == null) null else author.avatar?.getAvatarReference(author.id)

        if (avatarUrl == null) {
            dispose()
            setImageResource(R.drawable.default_avatar)
        }
        else {
            // The request is built for this view as target. The placeholder colour shows while
            // loading, and the default avatar shows if loading fails.
            FireCoil.loader(context).enqueue(ImageRequest.Builder(context).data(avatarUrl).target(this).apply {
                crossfade(true)
                placeholder(R.color.dusk_two)
                error(R.drawable.default_avatar)
            }.build())
        }
    }

    /**
     * Values outside 0 until Integer.MAX_VALUE, such as negatives, are shown as 0. The rest is
     * read as milliseconds, so 3_725_000 becomes 3725 seconds and is formatted as 1:02:05.
     */
    private fun Long.setDuration(): String {
        val fixedDuration = if (this in 0 until Integer.MAX_VALUE) this else 0
        return DateUtils.formatElapsedTime(fixedDuration / 1000)
    }
}
