/*
 * Renders one bean in a group history list. It shows the author's name, or an "author to parent
 * author" title when the bean is a response. It also shows the group name, the duration, and one
 * or two avatars. When a parent avatar exists, the main avatar shifts left through its constraint
 * bias and a second avatar appears. Play, respond, reaction and report taps are all forwarded to
 * the supplied `BeanCardClickListener`.
 */
package com.valvilix.cappuccino.timeline.ui.viewholder

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coil.request.Disposable
import coil.request.ImageRequest
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.getAvatarReference
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.google.android.material.button.MaterialButton
import io.github.rosariopfernandes.firecoil.FireCoil

class HistoryBeanCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val container: View = itemView.findViewById(R.id.history_bean_card_container)
    private var card: PlayerCard.Card? = null
    /**
     * Holds the pending load for the main avatar only. The response avatar's load is not tracked.
     */
    private var avatarLoad: Disposable? = null
    private val title: TextView = itemView.findViewById(R.id.history_bean_card_title)
    private val subtitle: TextView = itemView.findViewById(R.id.history_bean_card_subtitle)
    private val avatar: ImageView = itemView.findViewById(R.id.history_bean_card_avatar)
    private val avatarRespond: ImageView = itemView.findViewById(R.id.history_bean_card_avatar_second)
    private val duration: TextView = itemView.findViewById(R.id.history_bean_card_duration)
    private val moderateButton: MaterialButton = itemView.findViewById(R.id.history_bean_card_moderate)
    private val reactionButton: ImageView = itemView.findViewById(R.id.history_bean_reaction_button)
    private val respondButton: ImageView = itemView.findViewById(R.id.bean_respond_button)

    fun bind(
        playerCard: PlayerCard.Card,
        clickListener: BeanCardClickListener
    ) {
        card = playerCard
        // A bean with a parent is a response, so its title names both the author and the parent
        // bean's author.
        if (playerCard.data.parentBean != null) {
            title.text = itemView.resources.getString(
                R.string.user_to_user,
                playerCard.data.author.name ?: "",
                playerCard.data.parentBean?.authorUserName ?: ""
            )
        } else {
            title.text = playerCard.data.author.name
        }
        subtitle.text = itemView.resources.getString(R.string.in_group, playerCard.data.group.name ?: "")
        // Duration arrives in milliseconds and is shown as elapsed time. For example, 65000
        // becomes 65 seconds, shown as "01:05".
        duration.text = DateUtils.formatElapsedTime(playerCard.data.duration / 1000)
        
        val avatarRef = if (playerCard.data.author.avatar != null)
            playerCard.data.author.avatar!!.getAvatarReference(playerCard.data.author.id)
        else null
        
        if (avatarRef == null) {
            // Cancels any pending load before setting the default image, so a late result from an
            // earlier binding cannot replace it.
            avatarLoad?.dispose()
            avatarLoad = null
            avatar.setImageResource(R.drawable.default_avatar)
        } else {
            // While the load runs, a colour placeholder is shown. If the load fails, a second
            // colour is shown instead.
            val request = ImageRequest.Builder(avatar.context)
                .data(avatarRef)
                .crossfade(true)
                .placeholder(R.color.exo_white)
                .error(R.color.cream)
                .target(avatar)
                .build()
            avatarLoad = FireCoil.loader(avatar.context).enqueue(request)
        }

        // The parent avatar reference is built from the parent bean's own author id, not the
        // current author's.
        val avatarParentRef = if (playerCard.data.parentBean?.avatar != null)
            playerCard.data.parentBean!!.avatar!!.getAvatarReference(playerCard.data.parentBean!!.authorUserId)
        else null

        if (avatarParentRef == null) {
            // A bias of 0.5 centres the lone avatar. Reassigning `layoutParams` makes the view
            // apply the changed bias.
            avatar.layoutParams = (avatar.layoutParams as ConstraintLayout.LayoutParams)
                .also { params ->
                    params.horizontalBias = 0.5f
                }

            avatarRespond.visibility = View.GONE
            // Resets the hidden view to the default image so a recycled holder does not keep
            // another item's picture.
            avatarRespond.setImageResource(R.drawable.default_avatar)
        } else {
            // A bias of 0.36 moves the main avatar left of centre to make room for the visible
            // response avatar.
            avatar.layoutParams = (avatar.layoutParams as ConstraintLayout.LayoutParams)
                .also { params ->
                    params.horizontalBias = 0.36f
                }

            avatarRespond.visibility = View.VISIBLE
            val request = ImageRequest.Builder(avatarRespond.context)
                .data(avatarParentRef)
                .crossfade(true)
                .placeholder(R.color.exo_white)
                .error(R.color.cream)
                .target(avatarRespond)
                .build()
            // The returned disposable is discarded, so this load is never cancelled on rebind.
            FireCoil.loader(avatarRespond.context).enqueue(request)
        }

        container.setOnClickListener {
            clickListener.play(playerCard)
        }
        respondButton.setOnClickListener {
            clickListener.respond(playerCard)
        }
        reactionButton.setOnClickListener {
            clickListener.reaction(playerCard)
        }
        // Passes the button itself along with the card to the listener's `report` callback.
        moderateButton.setOnClickListener {
            clickListener.report(playerCard, moderateButton)
        }
    }
}
