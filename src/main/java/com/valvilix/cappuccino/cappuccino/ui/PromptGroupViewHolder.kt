/*
 * Fills a recycled RecyclerView row from a PromptGroupItem by setting the prompt and name text,
 * tinting the background and loading a circular avatar. A local avatar file is loaded through
 * Coil; if there is none, a Firebase storage reference is loaded through FireCoil. Both requests
 * use the same placeholder, error drawable and crossfade. A row click goes to the adapter
 * listener.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.LoadRequestBuilder
import coil.transform.CircleCropTransformation

import com.valvilix.cappuccino.R

import io.github.rosariopfernandes.firecoil.FireCoil

class PromptGroupViewHolder(itemView: View, val listener: CappuccinoAdapter.Listener):
  RecyclerView.ViewHolder(itemView) {
  
  private val avatarImageView: ImageView = itemView.findViewById(R.id.prompt_group_avatar)
  private val fullNameTextView: TextView = itemView.findViewById(R.id.prompt_group_username)
  private val promptTextView: TextView = itemView.findViewById(R.id.prompt_group_text)
  
  fun bind(item: PromptGroupItem) {
    // Clears the previous item's picture, so a reused holder whose new item has no avatar source
    // shows nothing instead of a stale image.
    avatarImageView.setImageDrawable(null)
    item.avatar?.let { userAvatar ->
      // A local file takes precedence; otherwise the avatar is loaded from Firebase storage
      userAvatar.file?.let {
        Coil.imageLoader(avatarImageView.context).execute(
          LoadRequestBuilder(avatarImageView.context)
            .data(it)
            .target(avatarImageView)
            .crossfade(true)
            .placeholder(R.color.cream)
            .transformations(CircleCropTransformation())
            .error(R.drawable.default_avatar)
            .build(),
        )
      } ?: userAvatar.firebaseReference?.let {
        val request = LoadRequestBuilder(avatarImageView.context)
          .data(it)
          .target(avatarImageView)
          .crossfade(true)
          .placeholder(R.color.cream)
          .transformations(CircleCropTransformation())
          .error(R.drawable.default_avatar)
          .build()
        
        FireCoil.loader(avatarImageView.context).execute(request)
      }
    }
    promptTextView.text = item.promptText
    fullNameTextView.text = item.userName
    // This tints the existing background instead of replacing it, and the null theme means the
    // colour resource is resolved without theme attributes.
    itemView.backgroundTintList = itemView.resources.getColorStateList(item.backgroundColorRes, null)

    itemView.setOnClickListener {
      listener.recordBean()
    }
  }
}
