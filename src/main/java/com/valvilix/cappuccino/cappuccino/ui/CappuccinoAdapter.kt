/*
 * Feeds a RecyclerView from one mixed list of group items. Slot 0 holds the player card or one of
 * two no-bean cards, an optional prompt header and prompt cards follow from index 1, and member
 * rows are appended at the end. getItemViewType maps each item class to a view type constant,
 * onCreateViewHolder turns that into a holder, and onBindViewHolder casts the item back by holder
 * class. The update methods edit the list and then send the narrowest notification they can, so
 * the player card can be refreshed through payloads instead of a full rebind.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.cappuccino.presentation.CappuccinoViewState
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.grouppage.presentation.GroupMemberModelView
import com.valvilix.cappuccino.prompt.domain.model.Prompt

class CappuccinoAdapter(
        val context: Context,
        val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to player holders when they are created and again on every full bind, so a controller
     * set later reaches existing player cards only at their next full bind, not through payload
     * updates.
     */
    var mediaControllerCompat: MediaControllerCompat? = null

    // Starts with a loading player in slot 0, which the slot updates below replace.
    private val list = mutableListOf<GroupItem>(PlayerItem(groupName = "", playing = false))

    /**
     * Each layout here must match the holder class that onBindViewHolder checks for; an unknown
     * type, including the -1 from getItemViewType, throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> HeaderViewHolder(
                    view = inflater.inflate(R.layout.item_group_header, parent, false),
                    listener = listener
            )

            PLAYER -> PlayerViewHolder(
                    view = inflater.inflate(R.layout.item_cappuccino_card, parent, false),
                    listener = listener,
                    mediaControllerCompat = mediaControllerCompat
            )

            MEMBER -> MemberViewHolder(
                    view = inflater.inflate(R.layout.item_menu_barista, parent, false)
            )

            NO_BEAN -> NoBeanViewHolder(
                    view = inflater.inflate(R.layout.item_card_no_bean, parent, false),
                    listener = listener
            )

            NO_BEAN_FIRST -> NoBeanFirstTimeViewHolder(
                    view = inflater.inflate(R.layout.item_card_no_bean_first_time, parent, false),
                    listener = listener
            )

            PROMPT -> PromptGroupViewHolder(
                    view = inflater.inflate(R.layout.item_prompt_group, parent, false),
                    listener = listener
            )
            else -> throw IllegalStateException()

        }
    }

    /**
     * The casts hold because the holder class and the item class both follow the view type that
     * getItemViewType returns for the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            holder.bind(list[position] as GroupMemberItem)
        } else if (holder is PlayerViewHolder) {
            holder.mediaControllerCompat = mediaControllerCompat
            holder.bind(list[position] as PlayerItem)
        } else if (holder is HeaderViewHolder) {
            // Both header item kinds share the HEADER type, so the item class decides which bind
            // overload runs.
            when (val item = list.get(position)) {
                is HeaderItem -> {
                    holder.bind(headerItem = item)
                }
                is HeaderItemPrompt -> {
                    holder.bind(headerItemPrompt = item)
                }
            }
        } else if (holder is PromptGroupViewHolder) {
            holder.bind(list[position] as PromptGroupItem)
        } else if (holder is NoBeanViewHolder) {
            holder.bind(list[position] as NoBeanItem)
        } else if (holder is NoBeanFirstTimeViewHolder) {
            holder.bind(list[position] as NoBeanFirstTimeItem)
        }
    }

    /**
     * Non-empty payloads only do partial updates on the player card, applied in order, and other
     * holders ignore them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // Super falls through to the two-argument bind, which is a full rebind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (p in payloads) {
                // StatusChanged is matched by equality and reads the playing flag from the stored
                // item, while the other payloads carry their own data.
                if (p == PlayerPayload.StatusChanged) {
                    if (holder is PlayerViewHolder) {
                        holder.setPlaying((list[position] as PlayerItem).playing)
                    }
                } else if (p is PlayerPayload.PlaybackStateChanged) {
                    if (holder is PlayerViewHolder) {
                        holder.setPlaybackState(p.playbackStateCompat)
                    }
                } else if (p is PlayerPayload.DurationChanged) {
                    if (holder is PlayerViewHolder) {
                        holder.setDuration(p.duration, p.position)
                        holder.setBeanName(p.position)
                    }
                } else if (p is PlayerPayload.Liked) {
                    if (holder is PlayerViewHolder) {
                        holder.setLiked(p.liked)
                    }
                }
            }
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PlayerViewHolder) {
            holder.unbind()
        }
    }

    /**
     * Player holders are also unbound on recycle, so a card that is detached and then recycled
     * gets unbind twice.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is PlayerViewHolder) {
            holder.unbind()
        }
    }

    override fun getItemCount() = list.size

    /**
     * Unknown item classes get -1, which onCreateViewHolder rejects.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val i = list[position]) {
            is PlayerItem -> {
                PLAYER
            }
            is GroupMemberItem -> {
                MEMBER
            }
            is HeaderItem -> {
                HEADER
            }
            is HeaderItemPrompt -> {
                HEADER
            }
            is NoBeanItem -> {
                NO_BEAN
            }
            is NoBeanFirstTimeItem -> {
                NO_BEAN_FIRST
            }
            is PromptGroupItem -> {
                PROMPT
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Replaces slot 0 in place, so the count is unchanged.
     */
    fun noBean(state: CappuccinoViewState.CappuccinoEmpty) {
        list.removeAt(0)
        list.add(0, NoBeanItem(state))
        notifyItemChanged(0)
    }

    /**
     * Swaps slot 0 in place, as noBean does, for the first-time empty state.
     */
    fun noBeanFirstTime(state: CappuccinoViewState.NoFirstCappuccinoFirstTime) {
        list.removeAt(0)
        list.add(0, NoBeanFirstTimeItem(state))
        notifyItemChanged(0)
    }

    /**
     * A player that already shows a model view gets only a Liked payload, so it keeps its bound
     * views and just updates the like state. A loading or no-bean slot gets a full rebind.
     * Example: for a loaded card whose new model view has liked set to true, only setLiked(true)
     * runs.
     */
    fun updatePlayer(cappuccinoModelView: CappuccinoViewState.CappuccinoModelView) {
        if (list[0] is PlayerItem && (list[0] as PlayerItem).modelView != null) {
            list.removeAt(0)
            list.add(0, PlayerItem(
                    groupName = cappuccinoModelView.group?.name ?: "",
                    modelView = cappuccinoModelView,
                    playing = false
            ))
            notifyItemChanged(0, PlayerPayload.Liked(liked = cappuccinoModelView.liked))
        } else {
            list.removeAt(0)
            list.add(0, PlayerItem(
                    groupName = cappuccinoModelView.group?.name ?: "",
                    modelView = cappuccinoModelView,
                    playing = false
            ))
            notifyItemChanged(0)
        }
        // The none check stops repeated updates from stacking headers, and a false hasPrompts
        // leaves any existing header in place.
        if (cappuccinoModelView.hasPrompts && list.none { it is HeaderItemPrompt }) {
            // The prompt header goes directly after the player slot, once.
            list.add(1, HeaderItemPrompt(context.resources.getString(R.string.group_answer_a_question)))
            notifyItemInserted(1)
        }
    }

    /**
     * This also empties slot 0, and every method that removes index 0 throws
     * IndexOutOfBoundsException on an empty list.
     */
    fun destroy() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Finds the header by type. Empty prompts remove a header found past position 0 together with
     * the prompt items and return early. Non-empty prompts add a header at 1 if there is none.
     */
    fun updatePrompts(prompts: List<Prompt>) {
        val index = list.indexOfFirst {
            it is HeaderItemPrompt
        }
        // Set to 1 when a header is inserted at 1, so the final insert range starts one row
        // earlier and covers the header too.
        var prompt = 0
        if (prompts.isEmpty()) {
            if (index > 0) {
                // The header and the prompt cards form one contiguous block starting at index, so
                // a single range removal covers them all.
                val promptCount = list.count { it is PromptGroupItem }
                list.removeAll { it is PromptGroupItem }
                list.removeAt(index)
                notifyItemRangeRemoved(index, 1 + promptCount)
                return
            }
        } else {
            if (index < 0) {
                list.add(1, HeaderItemPrompt(context.resources.getString(R.string.group_answer_a_question)))
                prompt = 1
            }
        }

        // Old prompt cards are cleared and reported as removed from 2 before the new ones go in,
        // so the two notifications together describe one replacement.
        val oldPromptCount = list.count { it is PromptGroupItem }
        list.removeAll { it is PromptGroupItem }
        if (oldPromptCount > 0) {
            notifyItemRangeRemoved(2, oldPromptCount)
        }
        // prompt items follow the player at 0 and the prompt header at 1
        prompts.forEachIndexed { index, promptItem ->
            list.add(index + 2, PromptGroupItem(
                    question = promptItem.text,
                    userName = promptItem.userName ?: "",
                    userAvatar = UserAvatar(
                            reference = promptItem.avatarReference
                    ),
                    background = if (index % 2 == 0) R.color.prompt_gallery_item_background_even else R.color.prompt_gallery_item_background_odd
            ))
        }
        // Backgrounds alternate by prompt index, so 3 prompts run even, odd, even. An empty list
        // inserts nothing, so no insert is reported.
        if (prompts.isNotEmpty()) {
            // Example: with no header and 3 prompts this is notifyItemRangeInserted(1, 4); with an
            // existing header and 3 prompts it is (2, 3).
            notifyItemRangeInserted(2 - prompt, prompt + prompts.size)
        }
    }

    /**
     * Passed to every holder type except MemberViewHolder.
     */
    interface Listener {

        fun like(cappuccino: CappuccinoViewState.CappuccinoModelView)

        fun addMember()

        fun recordBean(group: Group? = null)
    }

    /**
     * Members are appended after all other items, so they stay last. A single member is marked
     * both first and last. The whole list is re-notified because the old member range is not
     * computed.
     */
    fun updateMembers(members: List<GroupMemberModelView>) {
        list.removeAll { it is GroupMemberItem }
        members.forEachIndexed { index, groupMemberModelView ->
            list.add(GroupMemberItem(
                    member = groupMemberModelView,
                    first = index == 0,
                    last = index == members.size - 1
            ))
        }
        notifyDataSetChanged()
    }

    /**
     * Puts a player with no model view in slot 0, which updatePlayer later treats as not loaded
     * and rebinds fully.
     */
    fun loadingCappuccino(loading: CappuccinoViewState.Loading) {
        list.removeAt(0)
        list.add(0, PlayerItem(
                groupName = loading.groupName ?: "",
                modelView = null,
                playing = false
        )
        )
        notifyItemChanged(0)
    }

    /**
     * View type ids returned by getItemViewType; each maps to one layout in onCreateViewHolder.
     */
    companion object {
        const val HEADER = 1
        const val PLAYER = 2
        const val MEMBER = 3
        const val NO_BEAN = 4
        const val NO_BEAN_FIRST = 5
        const val PROMPT = 6
    }
}
