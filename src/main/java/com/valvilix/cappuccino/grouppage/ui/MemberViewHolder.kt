/*
 * Binds one group member row in a RecyclerView. It loads a circular avatar, picks a background
 * from the row's first and last flags, and shows an admin subtitle only for owners. It also wires
 * the overflow button to a popup whose kick item calls the adapter listener with the bound item.
 * Views are looked up once when the holder is created, and each bind resets every view it touches,
 * so a recycled row keeps nothing from the member it showed before.
 */
package com.valvilix.cappuccino.grouppage.ui

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.model.Role
import io.github.rosariopfernandes.firecoil.FireCoil

class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val avatarImageView: ImageView = itemView.findViewById(R.id.item_barista_avatar)
    private val fullNameTextView: TextView = itemView.findViewById(R.id.item_barista_name)
    private val subtitleTextView: TextView = itemView.findViewById(R.id.item_barista_subtitle)
    private val moreButton: AppCompatImageButton = itemView.findViewById(R.id.item_bartista_more_button)

    fun bind(groupMemberItem: GroupMemberItem, listener: GroupAdapter.Listener) {

        // A local file takes precedence over the storage reference. With neither, or no reference
        // at all, no request is made and a load left from the previous member is cancelled.
        avatarImageView.dispose()
        // The default avatar is set before any load starts, so it stays visible when there is no
        // reference or neither source is set.
        avatarImageView.setImageResource(R.drawable.default_avatar)
        groupMemberItem.member.avatarReference?.let {
            when {
                it.file != null -> {
                    // A local file goes through the app-wide Coil loader, while a storage
                    // reference needs FireCoil's loader, which can resolve that data type.
                    val loader = Coil.imageLoader(avatarImageView.context)
                    val request = ImageRequest.Builder(avatarImageView.context)
                        .data(it.file)
                        .target(avatarImageView)
                        .crossfade(true)
                        .placeholder(R.color.cream)
                        .transformations(CircleCropTransformation())
                        .error(R.drawable.default_avatar)
                        .build()
                    loader.enqueue(request)
                }
                it.firebaseReference != null -> {
                    val request = ImageRequest.Builder(avatarImageView.context)
                        .data(it.firebaseReference)
                        .target(avatarImageView)
                        .crossfade(true)
                        .placeholder(R.color.cream)
                        .transformations(CircleCropTransformation())
                        .error(R.drawable.default_avatar)
                        .build()
                    FireCoil.loader(avatarImageView.context).enqueue(request)
                }
            }
        }

        // A member who is both first and last is alone in the group, so the row gets the fully
        // rounded single-item background instead of a top or bottom one.
        if (groupMemberItem.first && groupMemberItem.last) {
            itemView.setBackgroundResource(R.drawable.cappuccino_item_background)
        } else if (groupMemberItem.first) {
            itemView.setBackgroundResource(R.drawable.group_first_background)
        } else if (groupMemberItem.last) {
            itemView.setBackgroundResource(R.drawable.group_last_background)
        } else {
            // Middle rows get no shaped background, only the flat surface color.
            itemView.background = null
            itemView.setBackgroundColor(itemView.resources.getColor(R.color.color_surface))
        }

        fullNameTextView.text = groupMemberItem.member.fullName
        // Only OWNER writes the subtitle text. For MEMBER the old text is left in place, but it is
        // hidden below.
        val isOwner = when(groupMemberItem.member.role) {
            Role.OWNER -> {
                subtitleTextView.text = itemView.resources.getString(R.string.admin)
                true
            }
            Role.MEMBER -> false
        }

        isOwner.also {
            subtitleTextView.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        moreButton.apply {
            // The button is made visible on every bind so that a recycled row always shows it.
            visibility = View.VISIBLE
            // The listener is replaced on each bind so the click captures the item now bound, not
            // one from an earlier bind.
            setOnClickListener { openMoreMenu(groupMemberItem, listener) }
        }

    }

    private fun openMoreMenu(member: GroupMemberItem, listener: GroupAdapter.Listener) {
        PopupMenu(itemView.context, moreButton).apply {
            menuInflater.inflate(R.menu.group_member_menu, menu)
            setOnMenuItemClickListener { menu ->
                when(menu.itemId) {
                    R.id.kick_user -> listener.kickUser(member)
                    else -> Unit
                }
                // Every menu click is reported as handled, including ids that have no action.
                true
            }
        }.show()
    }

}
