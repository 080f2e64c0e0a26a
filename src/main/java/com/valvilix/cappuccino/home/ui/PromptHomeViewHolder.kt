/*
 * Binds one prompt card in the home screen's horizontal prompt list. It builds a top-to-bottom
 * gradient background whose two colors are picked from the item's position, and fills in the
 * prompt text, the author's name and the group label. It also loads a circular avatar through
 * FireCoil's image loader. Taps on the card are passed to the shared ClickListener.
 */
package com.valvilix.cappuccino.home.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.utils.px
import com.valvilix.cappuccino.home.presentation.PromptModelView
import com.valvilix.cappuccino.recorder.ui.GradientGenerator
import com.google.android.material.textview.MaterialTextView
import io.github.rosariopfernandes.firecoil.FireCoil

class PromptHomeViewHolder(
    itemView: View,
    val listener: HomeAdapter.ClickListener,
) : HomeViewHolder(itemView) {

    private val avatar = itemView.findViewById<ImageView>(R.id.prompt_card_avatar)

    private val text = itemView.findViewById<MaterialTextView>(R.id.prompt_card_text)
    private val title = itemView.findViewById<MaterialTextView>(R.id.prompt_card_title)
    private val subtitle = itemView.findViewById<MaterialTextView>(R.id.prompt_card_subtitle)

    init {
        (itemView as? ConstraintLayout)?.apply {
            // Caps the card width at the screen width minus twice 24.px. For example, if 24.px
            // were 72 pixels on a 1080-pixel screen, the cap would be 1080 - 144 = 936.
            maxWidth =
                itemView.resources.displayMetrics.widthPixels - 2 * 24.px
        }
    }

    fun bind(prompt: PromptModelView, position: Int) {
        // Color.parseColor below throws if either returned string is not a valid color.
        val (firstColor, secondColor) = GradientGenerator.getRandomGradient(position)

        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor(firstColor), Color.parseColor(secondColor))
        ).apply {
            cornerRadius = 24f
        }

        // The listener is set again on every bind, so a recycled view reports the prompt it
        // currently shows.
        itemView.setOnClickListener {
            listener.openPrompt(prompt)
        }

        itemView.background = gradient
        text.text = prompt.prompt.text
        title.text = prompt.user?.name
        // Hides the title when there is no user, so no blank name row is left.
        title.isGone = prompt.user == null
        // A null group name is formatted as an empty string into the in_group text.
        subtitle.text = itemView.resources.getString(R.string.in_group, prompt.group.name ?: "")

        // Prefers avatarReference and falls back to avatarImageReference; it is null when there is
        // no user.
        val reference =
            prompt.user?.avatarReference ?: prompt.user?.avatarImageReference

        if (reference != null) {
            avatar.isVisible = true
            ImageRequest.Builder(avatar.context)
                .data(reference)
                .target(avatar)
                .crossfade(true)
                .placeholder(R.color.cream)
                .transformations(CircleCropTransformation())
                .error(R.drawable.default_avatar)
                .build().let {
                    FireCoil.loader(avatar.context).enqueue(it)
                } ?: run {
                avatar.setImageResource(R.drawable.default_avatar)
                avatar.isGone = true
            }
        } else {
            // Resets the image before hiding it, so a recycled view does not keep an earlier
            // avatar.
            avatar.setImageResource(R.drawable.default_avatar)
            avatar.isGone = true
        }
    }
}
