/*
 * Shows prompt suggestions with alternating row tints and lets them be narrowed by category. The
 * full list passed in is kept unchanged, and a mutable copy holds what is displayed. filter()
 * rebuilds that copy from the full list and lets DiffUtil animate the change. A tap plays a short
 * bounce-shrink animation, and the listener is called only once that animation ends.
 */
package com.valvilix.cappuccino.prompt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.domain.model.PromptCategory
import com.valvilix.cappuccino.prompt.domain.model.PromptSuggestion

/**
 * Adapter to display the prompt suggestions
 */
class PromptSuggestionAdapter(
    private val prompts: List<PromptSuggestion>,
    private val clickListener: ClickListener
) : RecyclerView.Adapter<PromptSuggestionAdapter.PromptSuggestionViewHolder>() {

    fun interface ClickListener {
        fun onClick(promptSuggestion: PromptSuggestion)
    }

    /**
     * This is the displayed copy. Because `prompts` stays complete, each filter starts from every
     * suggestion, so filters never stack.
     */
    private val promptsSuggestions = prompts.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptSuggestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prompt_gallery_item, parent, false)
        return PromptSuggestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromptSuggestionViewHolder, position: Int) {
        holder.bind(promptsSuggestions[position], position, clickListener)
    }

    override fun getItemCount(): Int = promptsSuggestions.size

    inner class PromptSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val text: TextView = itemView.findViewById(R.id.prompt_text)

        private val image: ImageView = itemView.findViewById(R.id.prompt_gallery_item_illustration)

        fun bind(
            prompt: PromptSuggestion,
            position: Int,
            clickListener: ClickListener
        ) {
            text.text = prompt.text

            val imageUrl = prompt.imageUrl
            // Coil loads the image asynchronously, and the view is hidden when the suggestion has
            // no URL.
            val request = ImageRequest.Builder(image.context)
                .data(imageUrl)
                .target(image).build()
            Coil.imageLoader(image.context).enqueue(request)
            image.visibility = if (prompt.imageUrl != null) View.VISIBLE else View.GONE

            // Rows alternate tints by position: positions 0 and 2 get the even tint, 1 and 3 the
            // odd one.
            if (position % 2 == 0) {
                itemView.backgroundTintList = itemView.resources.getColorStateList(R.color.prompt_gallery_item_background_even, null)
            } else {
                itemView.backgroundTintList = itemView.resources.getColorStateList(R.color.prompt_gallery_item_background_odd, null)
            }

            // The click is reported in the end action, about 200 ms after the tap, once the view
            // has shrunk to 90%.
            itemView.setOnClickListener {
                itemView
                    .animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(200L)
                    .setInterpolator(BounceInterpolator())
                    .withEndAction {
                        clickListener.onClick(prompt)
                    }
                    .start()
            }
        }
    }

    /**
     * A category with id "0" restores the full list. Any other id keeps the suggestions that have
     * at least one category with that id. For example, id "2" keeps a prompt tagged with
     * categories "1" and "2" and drops one tagged only with "3".
     */
    fun filter(filterCategory: PromptCategory) {
        val newPrompts = if (filterCategory.id == "0") {
            prompts
        } else {
            prompts.filter { prompt ->
                prompt.categories.any { it.id == filterCategory.id }
            }
        }
        // The diff is computed synchronously before the displayed list is cleared, because the
        // callback reads that same list object. Clearing it does not affect newPrompts, since the
        // copy is separate from `prompts`.
        val result =
            DiffUtil.calculateDiff(
                PromptSuggestionDiffUtilCallback(this.promptsSuggestions,
                newPrompts)
            )
        promptsSuggestions.clear()
        promptsSuggestions.addAll(newPrompts)
        // The updates are dispatched after the list has been replaced, so the adapter already
        // reports the new size when the RecyclerView applies the changes.
        result.dispatchUpdatesTo(this)
    }
}
