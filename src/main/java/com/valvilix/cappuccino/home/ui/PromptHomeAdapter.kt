package com.valvilix.cappuccino.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.home.presentation.PromptModelView

/**
 * A nested adapter that shows one row per PromptModelView, each built from the same layout and
 * given the shared HomeAdapter.ClickListener. It has a single view type, so it does not override
 * getItemViewType. update changes the held list in place and then redraws all rows.
 */
class PromptHomeAdapter(
    var prompts: MutableList<PromptModelView>,
    val listener: HomeAdapter.ClickListener
) : RecyclerView.Adapter<PromptHomeViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptHomeViewHolder {

        return PromptHomeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_home_prompt, parent,
                false
            ), listener
        )
    }

    override fun onBindViewHolder(holder: PromptHomeViewHolder, position: Int) {

        // The position is passed along with the prompt, so the holder can change its look based on
        // where the prompt sits in the list.
        holder.bind(prompts[position], position)
    }

    override fun getItemCount(): Int {
        return prompts.size
    }

    /**
     * Clears the current list and copies in the new prompts, so the adapter keeps using its own
     * list instance.
     */
    fun update(prompts: List<PromptModelView>) {
        this.prompts.clear()
        this.prompts.addAll(prompts)
        notifyDataSetChanged()
    }


}
