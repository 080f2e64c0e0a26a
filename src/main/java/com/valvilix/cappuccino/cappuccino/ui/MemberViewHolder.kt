/*
 * Binds one group member row: its avatar, a background chosen by the member's place in its group,
 * and the full name. The avatar starts as the default drawable and is replaced by a circle-cropped
 * image loaded through Coil. The image comes from a local file when one is set, or else from a
 * Firebase reference through FireCoil's loader. With neither, the default stays.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.LoadRequest
import coil.request.LoadRequestBuilder
import coil.transform.CircleCropTransformation

import com.valvilix.cappuccino.R

import io.github.rosariopfernandes.firecoil.FireCoil

class MemberViewHolder(
    itemView: View
) :
        RecyclerView.ViewHolder(itemView) {

  private val avatarImageView: ImageView = itemView.findViewById(R.id.item_barista_avatar)
  private val fullNameTextView: TextView = itemView.findViewById(R.id.item_barista_name)

  fun bind(
      groupMemberItem: GroupMemberItem,
  ) {
    // Reset first so a recycled row never shows the previous member's avatar while the new load
    // runs, or when this member has none.
    avatarImageView.setImageResource(R.drawable.default_avatar)
    if (groupMemberItem.member.avatarReference != null) {
      val avatarReference = groupMemberItem.member.avatarReference
      // The file wins over firebaseReference when both are set.
      if (avatarReference.file != null) {
        val file = avatarReference.file
        val context = avatarImageView.context
        val imageLoader = Coil.imageLoader(context)
        val request = with(LoadRequest) {
          LoadRequestBuilder(avatarImageView.context)
              .data(file)
              .target(avatarImageView)
              .crossfade(true)
              .placeholder(R.color.cream)
              .transformations(CircleCropTransformation())
              .error(R.drawable.default_avatar)
              .build()
        }
        imageLoader.execute(request)
      } else if (avatarReference.firebaseReference != null) {
        val reference = avatarReference.firebaseReference
        val request = with(LoadRequest) {
          LoadRequestBuilder(avatarImageView.context)
              .data(reference)
              .target(avatarImageView)
              .crossfade(true)
              .placeholder(R.color.cream)
              .transformations(CircleCropTransformation())
              .error(R.drawable.default_avatar)
              .build()
        }
        FireCoil.loader(avatarImageView.context).execute(request)
      }
    }

    when {
      // A member that is both first and last is alone in its group, so it gets the single-item
      // background rather than the first or last one.
      groupMemberItem.first && groupMemberItem.last ->
        itemView.setBackgroundResource(R.drawable.cappuccino_item_background)
      groupMemberItem.first -> itemView.setBackgroundResource(R.drawable.group_first_background)
      groupMemberItem.last -> itemView.setBackgroundResource(R.drawable.group_last_background)
      else -> {
        // Clears any drawable left from an earlier bind before painting the plain surface color
        // used for middle rows.
        itemView.background = null
        itemView.setBackgroundColor(
            itemView.resources.getColor(
                R.color.color_surface
            )
        )
      }
    }

    fullNameTextView.text = groupMemberItem.member.fullName
  }
}
