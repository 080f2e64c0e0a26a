/*
 * Binds one prompt to its row: it sets the text, loads the avatar through Coil, and tints the text
 * background by row parity.
 */
package com.valvilix.cappuccino.recorder.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import io.github.rosariopfernandes.firecoil.FireCoil

/**
 * @class PromptViewHolder used to display prompts on the beanPlayer
 */
class PromptViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val text: TextView = view.findViewById(R.id.prompt_text)
    private val avatar: ImageView = view.findViewById(R.id.prompt_avatar)

    /**
     * @fun bind to bind a prompt with the view holder
     * Use Coil library to load images asynchronously
     */
    fun bind(prompt: Prompt, position: Int) {
        text.setText(prompt.text)

        // avatarReference takes precedence, and avatarImageReference is used only when it is null.
        val imageReference = prompt.avatarReference ?: prompt.avatarImageReference

        avatar.run {
            // The image is loaded only when a reference exists. The request uses the FireCoil
            // loader, shows the cream colour while loading, crops the result to a circle and falls
            // back to default_avatar on error.
            imageReference?.let { ref ->
                FireCoil.loader(context)
                    .enqueue(
                        ImageRequest.Builder(context).apply {
                            data(ref)
                            target(avatar)
                            crossfade(true)
                            placeholder(R.color.cream)
                            transformations(CircleCropTransformation())
                            error(R.drawable.default_avatar)
                        }.build()
                    )
            }
            // Visibility is set on every bind in both directions, because a recycled holder may
            // still carry the state of its last prompt.
            visibility = if (imageReference != null) View.VISIBLE else View.GONE
        }

        // Hardcode prompts background dependending on position
        if (position % 2 == 0) {
            // Even positions (0, 2, …) get the even tint and odd positions the odd one. For
            // example, position 3 gives 3 % 2 = 1, so it uses the odd tint.
            text.backgroundTintList = itemView.resources
                .getColorStateList(R.color.prompt_gallery_item_background_even, null)
        } else {
            text.backgroundTintList = itemView.resources
                .getColorStateList(R.color.prompt_gallery_item_background_odd, null)
        }
    }

}
