/*
 * Shows a fixed list of prompts in a RecyclerView: each row is inflated from item_prompt and bound
 * by PromptViewHolder, which gets both the prompt and its index.
 */
package com.valvilix.cappuccino.recorder.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.domain.model.Prompt

/**
 * The recycler view adapter that contains prompts
 */
class PromptAdapter(
    val prompts: List<Prompt>
) : RecyclerView.Adapter<PromptViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        return PromptViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_prompt, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        // The index is passed along so the holder can alternate even and odd background tints.
        holder.bind(prompts[position], position)
    }

    override fun getItemCount(): Int = prompts.size

}
