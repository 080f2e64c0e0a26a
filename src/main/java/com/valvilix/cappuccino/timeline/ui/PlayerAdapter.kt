/*
 * Displays a list of player cards in a RecyclerView, picking a layout and view holder for each
 * card subtype and binding bean cards with the adapter's shared isPlaying, mode and
 * currentPlaybackState. Callers push playback progress and state to a single position with
 * setCurrentPosition and setPlaybackState, which use payloads so only those values are applied.
 * They replace the whole list with updateCards, which diffs it against the old list. switchMode
 * rebinds the cards around the active position so they pick up the new mode.
 */
package com.valvilix.cappuccino.timeline.ui

import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.airbnb.lottie.LottieDrawable
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.player.common.EMPTY_PLAYBACK_STATE
import com.valvilix.cappuccino.timeline.presentation.PlayerModeUI
import com.valvilix.cappuccino.timeline.ui.viewholder.BeanCardClickListener
import com.valvilix.cappuccino.timeline.ui.viewholder.BeanCardViewHolder
import com.valvilix.cappuccino.timeline.ui.viewholder.CardEndOfCappuccinoViewHolder
import com.valvilix.cappuccino.timeline.ui.viewholder.CardStartOfCappuccinoViewHolder

class PlayerAdapter(
    val cards: MutableList<PlayerCard>,
    val userTokenManager: TokenManager,
    private val itemClickedListener: (card: PlayerCard) -> Unit,
    private val beanClickedListener: BeanCardClickListener,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Every full bind of a bean card reads this; changing it has no effect until those items are
     * rebound.
     */
    var isPlaying = false
    /**
     * Only switchMode writes this, and it rebinds the nearby items when it does.
     */
    private var mode: PlayerModeUI = PlayerModeUI.Paused
    /**
     * Kept so that a later full bind shows the latest state, not just the payload update.
     */
    var currentPlaybackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cardViewHolder = when (viewType) {
            ITEM_BEAN_CARD -> {
                val view =
                    inflater.inflate(R.layout.item_bean_card, parent, false)

                BeanCardViewHolder(view, userTokenManager)
            }
            ITEM_START_CARD -> {
                val view = inflater.inflate(R.layout.item_card_start_of_cappuccino, parent, false)
                CardStartOfCappuccinoViewHolder(view)
            }
            ITEM_CAPPUCCINO_END_CARD -> {
                val view = inflater.inflate(R.layout.item_card_end_of_cappuccino, parent, false)
                CardEndOfCappuccinoViewHolder(view)
            }
            // End cards reuse the end layout and holder. Binding casts to NextCappuccino, so an
            // End card returns from onBindViewHolder without being bound.
            ITEM_END_CARD -> {
                val view = inflater.inflate(R.layout.item_card_end_of_cappuccino, parent, false)
                CardEndOfCappuccinoViewHolder(view)
            }
            else -> error("wrong type")
        }

        return cardViewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is BeanCardViewHolder) {
            // A card of a different subtype than the holder skips the bind and leaves the holder's
            // old content.
            val card = cards[position] as? PlayerCard.Card ?: return
            holder.bind(card, isPlaying, beanClickedListener, mode)
            holder.setPlaybackState(currentPlaybackState)
        } else if (holder is CardEndOfCappuccinoViewHolder) {
            val card = cards[position] as? PlayerCard.NextCappuccino ?: return
            holder.bind(card, itemClickedListener)
        } else if (holder is CardStartOfCappuccinoViewHolder) {
            val card =
                cards[position] as? PlayerCard.NewCappuccino
                    ?: return
            holder.bind(card, itemClickedListener)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The default implementation runs the full bind for every update, so each payload is
        // applied on top of a fresh bind.
        super.onBindViewHolder(holder, position, payloads)
        payloads.forEach { payload ->
            if (payload is PositionPayload && holder is BeanCardViewHolder) {
                (cards[position] as? PlayerCard.Card)?.let { card ->
                    holder.setPosition(payload, card)
                }
            } else if (payload is PlaybackStatePayload && holder is BeanCardViewHolder) {
                holder.setPlaybackState(payload.playbackState)
            }
        }
    }

    /**
     * Each card subtype maps to one constant, and onCreateViewHolder must handle each of them or
     * it fails with an error.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cards[position]) {
            is PlayerCard.Card -> ITEM_BEAN_CARD
            is PlayerCard.NewCappuccino -> ITEM_START_CARD
            is PlayerCard.NextCappuccino -> ITEM_CAPPUCCINO_END_CARD
            is PlayerCard.End -> ITEM_END_CARD
        }
    }

    fun updateCards(newCards: List<PlayerCard>) {
        // The callback is given the same list object that is cleared next, so the diff has to
        // finish before the list is changed.
        val diffResult: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(PlayerDiffUtilCallback(this.cards, newCards))
        cards.clear()
        cards.addAll(newCards)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setCurrentPosition(activePosition: Int, mediaId: String, currentPlayback: Long) {
        // Stored before notifying. The payload carries the same value to the holder through the
        // partial bind.
        this.currentPlayback = currentPlayback
        notifyItemChanged(
            activePosition,
            PositionPayload(mediaId, currentPlayback)
        )
    }

    fun setPlaybackState(playbackStateCompat: PlaybackStateCompat, activePosition: Int) {
        this.currentPlaybackState = playbackStateCompat
        notifyItemChanged(
            activePosition,
            PlaybackStatePayload(playbackStateCompat)
        )
    }

    fun switchMode(mode: PlayerModeUI, activePosition: Int) {
        // Asking for the same mode again returns without rebinding anything.
        if (mode == this.mode) return

        this.mode = mode

        if (cards.isEmpty()) return

        // Start is never below 0. For example, activePosition 5
        // with 10 cards gives start 4 and count 3.
        val start = (activePosition - 1).coerceAtLeast(0)
        // The range runs up to activePosition + 1 and is capped at the list size. For example,
        // activePosition 9 with 10 cards gives start 8 and count 2. There is no payload, so these
        // items get a full bind that uses the new mode.
        notifyItemRangeChanged(
            start,
            (activePosition + 2).coerceAtMost(cards.size) - start
        )
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BeanCardViewHolder) {
            // Stops the Lottie animation of a bean card that is leaving the screen and drops its
            // composition before the holder is reused.
            holder.getAnimation().cancelAnimation()
            (holder.getAnimation().drawable as? LottieDrawable)?.clearComposition()
        }
    }

    override fun getItemCount(): Int = cards.size

    /**
     * The last playback position given to setCurrentPosition.
     */
    var currentPlayback: Long = 0L

    companion object {

        /**
         * View type ids returned by getItemViewType. Types 3 and 4 create the same holder and
         * layout.
         */
        const val ITEM_BEAN_CARD = 1
        const val ITEM_START_CARD = 2
        const val ITEM_CAPPUCCINO_END_CARD = 3
        const val ITEM_END_CARD = 4
    }
}
