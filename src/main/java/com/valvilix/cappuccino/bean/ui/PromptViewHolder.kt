/*
 * Fills one prompt page with the prompt text and a round avatar, and gives the text an alternating
 * background tint. The avatar comes from a Firebase Storage reference and is loaded through
 * FireCoil, so Coil can take the StorageReference as its data. The load writes into the ImageView
 * on its own, so bind returns before the image arrives.
 */
package com.valvilix.cappuccino.bean.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.request.LoadRequest
import coil.request.LoadRequestBuilder
import coil.transform.CircleCropTransformation

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.google.firebase.storage.StorageReference

import io.github.rosariopfernandes.firecoil.FireCoil

class PromptViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val text = itemView.findViewById<TextView>(R.id.prompt_text)
    private val avatar = itemView.findViewById<ImageView>(R.id.prompt_avatar)

    fun bind(prompt: Prompt, position: Int) {
        text.text = prompt.text

        // avatarReference is preferred over avatarImageReference. When both are null, no load
        // starts and the avatar is hidden, so a recycled holder shows no earlier avatar.
        val avatarReference: StorageReference? = prompt.avatarReference ?: prompt.avatarImageReference
        if (avatarReference != null) {
            // While loading, the cream colour shows as a placeholder. If the load fails,
            // default_avatar is shown instead. The result is cropped to a circle and faded in.
            val builder = LoadRequestBuilder(avatar.context).data(avatarReference).target(avatar)
            builder.crossfade(true)
            builder.placeholder(R.color.cream)
            builder.transformations(CircleCropTransformation())
            builder.error(R.drawable.default_avatar)
            val request: LoadRequest = builder.build()
            FireCoil.loader(avatar.context).execute(request)
        }
        avatar.visibility = if (avatarReference != null) View.VISIBLE else View.GONE

        // Even positions use the even colour and odd positions the odd one, so neighbouring pages
        // alternate tints.
        if (position % 2 == 0) {
            text.backgroundTintList = itemView.resources.getColorStateList(R.color.prompt_gallery_item_background_even, null)
        } else {
            text.backgroundTintList = itemView.resources.getColorStateList(R.color.prompt_gallery_item_background_odd, null)
        }
    }
}
