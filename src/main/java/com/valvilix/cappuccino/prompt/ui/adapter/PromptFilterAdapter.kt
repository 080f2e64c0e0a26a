/*
 * Shows prompt categories as a row of filters in which one item is selected at a time, tracked by
 * its index. Tapping an item moves the selection, refreshes only the affected rows and then
 * reports the category to the listener. The selected row is shown through the view's activated
 * state, which picks a colour from the tint state list.
 */
package com.valvilix.cappuccino.prompt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.domain.model.PromptCategory

/**
 * Adapter to display the category filters
 */
class PromptFilterAdapter(
    val categories: List<PromptCategory>,
    val listener: ClickListener
) : RecyclerView.Adapter<PromptFilterAdapter.PromptCategorieViewHolder>() {

    fun interface ClickListener {
        fun onClick(promptCategory: PromptCategory)
    }

    /**
     * Index of the selected category. It starts at 0, so the first category is shown as selected
     * before any tap. It is not checked against the list size.
     */
    var currentSelectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptCategorieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prompt_gallery_filter, parent, false)
        return PromptCategorieViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromptCategorieViewHolder, position: Int) {
        // Only the row whose position equals currentSelectedPosition is bound as activated.
        holder.bind(categories[position], position, currentSelectedPosition == position, listener)
    }

    override fun getItemCount(): Int = categories.size

    inner class PromptCategorieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val text: TextView = itemView.findViewById(R.id.prompt_text)

        private val image: ImageView = itemView.findViewById(R.id.prompt_gallery_filter_illustration)

        fun bind(
            promptCategory: PromptCategory,
            position: Int,
            currentSelected: Boolean,
            listener: ClickListener
        ) {
            text.text = promptCategory.name

            // Coil loads the image into the view asynchronously, and the view is hidden when the
            // category has no URL.
            val imageUrl = promptCategory.imageUrl
            val request = ImageRequest.Builder(image.context)
                .data(imageUrl)
                .target(image).build()
            Coil.imageLoader(image.context).enqueue(request)
            image.visibility = if (imageUrl != null) View.VISIBLE else View.GONE

            // The activated state chooses which colour of the tint state list set just below
            // applies.
            itemView.isActivated = currentSelected

            itemView.backgroundTintList = itemView.resources.getColorStateList(R.color.prompt_filter_background_tint, null)

            itemView.setOnClickListener {
                // Uses the position captured at bind time. The selection is updated before the
                // listener runs, so the highlight changes whatever the listener does.
                selectPosition(position)
                listener.onClick(promptCategory)
            }

        }
    }

    /**
     * Rebinds only the old and the new row. For example, with 0 selected, tapping row 3 rebinds
     * row 0 as inactive and row 3 as active. Tapping the selected row notifies the same row twice.
     */
    fun selectPosition(position: Int) {
        val previousSelectedPosition = currentSelectedPosition
        currentSelectedPosition = position
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(position)
    }
}
