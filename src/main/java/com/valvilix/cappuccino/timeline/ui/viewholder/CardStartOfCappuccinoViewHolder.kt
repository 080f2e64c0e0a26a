/*
 * Renders a timeline card announcing a new cappuccino: it shows a formatted date, a description
 * that depends on the card type, the total runtime with a bean count, and up to three author
 * avatars. `bind` fills every view from the card and wires the play button to the caller's
 * listener. `setAvatar` loads one avatar image through the FireCoil loader. `avatarLoads`
 * remembers each view's pending load so that a rebind can cancel it before starting another.
 */
package com.valvilix.cappuccino.timeline.ui.viewholder

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.request.Disposable
import coil.request.ImageRequest
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.getAvatarReference
import com.valvilix.cappuccino.timeline.domain.AuthorInfo
import com.valvilix.cappuccino.timeline.domain.model.CappuccinoCardType
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import io.github.rosariopfernandes.firecoil.FireCoil
import jahirfiquitiva.libs.textdrawable.TextDrawable
import java.text.SimpleDateFormat

class CardStartOfCappuccinoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title = itemView.findViewById<TextView>(R.id.card_soc_title)
    private val description = itemView.findViewById<TextView>(R.id.card_soc_description)
    private val playButton = itemView.findViewById<ImageView>(R.id.card_soc_play_button)
    private val duration = itemView.findViewById<TextView>(R.id.card_soc_duration)

    private val avatar1 = itemView.findViewById<ImageView>(R.id.avatar1)
    private val avatar2 = itemView.findViewById<ImageView>(R.id.avatar2)
    private val avatar3 = itemView.findViewById<ImageView>(R.id.avatar3)

    /**
     * Maps each avatar view to its in-flight image load. A recycled holder can then cancel the
     * previous item's request so the old image never arrives on the new card.
     */
    private val avatarLoads = mutableMapOf<ImageView, Disposable>()
    
    @SuppressLint("SimpleDateFormat")
    val format = SimpleDateFormat("EEEE, MMMM dd")

    fun bind(card: PlayerCard.NewCappuccino, itemClickedListener: (PlayerCard) -> Unit) {
        // When the card has no date, the title is left blank rather than showing stale text from a
        // previous binding.
        title.text = card.card.date?.let { format.format(it) } ?: ""
        description.text = if (card.card.type == CappuccinoCardType.EXTRA_SHOT)
            itemView.resources.getString(R.string.your_cappuccino_extra_shot_with)
        else
            itemView.resources.getString(R.string.your_cappuccino_with)

        // Fills the duration string resource with the elapsed-time text from `setDuration`
        // followed by the bean count.
        duration.text = itemView.resources.getString(
            R.string.duration_soc,
            setDuration(card.card.totalRuntimeDuration),
            card.card.beansCount
        )

        playButton.setOnClickListener {
            itemClickedListener(card)
        }

        // Three or more authors fall into `else`: two real avatars plus a round counter badge.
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
                setAvatar(avatar1, card.card.authors.getOrNull(0))
            }
            2 -> {
                avatar1.visibility = View.VISIBLE
                avatar2.visibility = View.VISIBLE
                avatar3.visibility = View.GONE
                setAvatar(avatar1, card.card.authors.getOrNull(0))
                setAvatar(avatar2, card.card.authors.getOrNull(1))
            }
            else -> {
                avatar1.visibility = View.VISIBLE
                avatar2.visibility = View.VISIBLE
                avatar3.visibility = View.VISIBLE
                setAvatar(avatar1, card.card.authors.getOrNull(0))
                setAvatar(avatar2, card.card.authors.getOrNull(1))
                // The badge counts the authors not shown. For example, 5 authors give "+3".
                val textDrawable = TextDrawable.buildRound(
                    "+" + (card.card.authors.size - 2),
                    itemView.resources.getColor(R.color.violet)
                )
                avatar3.setImageDrawable(textDrawable)
            }
        }
    }

    private fun setAvatar(avatarView: ImageView, author: AuthorInfo?) {
        val avatarReference =
            if (author == null || author.avatar == null) null
            else author.avatar!!.getAvatarReference(
                author.id
            )
        
        // Cancels any earlier load on this view before choosing between the default image and a
        // new request.
        avatarLoads.remove(avatarView)?.dispose()
        if (avatarReference == null) {
            avatarView.setImageResource(R.drawable.default_avatar)
        } else {
            // While the load runs, a colour placeholder is shown. If the load fails, the default
            // avatar is shown instead.
            val request = ImageRequest.Builder(avatarView.context)
                .data(avatarReference)
                .crossfade(true)
                .placeholder(R.color.dusk_two)
                .error(R.drawable.default_avatar)
                .target(avatarView)
                .build()
            avatarLoads[avatarView] = FireCoil.loader(avatarView.context).enqueue(request)
        }
    }

    /**
     * Converts milliseconds to whole seconds for `formatElapsedTime`. Negative values, and values
     * of `Int.MAX_VALUE` or more, display as zero. For example, 90500 gives 90 seconds, shown as
     * "01:30".
     */
    private fun setDuration(d: Long) = DateUtils.formatElapsedTime(
        when {
            d < 0 -> 0L
            d >= Int.MAX_VALUE -> 0L
            else -> d / 1000
        }
    )
}
