/*
 * Turns a fixed prompt list into pager pages by inflating item_prompt for each one. It passes each
 * item's position to PromptViewHolder, which uses it to pick an even or odd background tint.
 */
package com.valvilix.cappuccino.bean.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.domain.model.Prompt

class PromptAdapter(
        val prompts: List<Prompt>
) : RecyclerView.Adapter<PromptViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prompt, parent, false)
        return PromptViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        // The position is passed on so that neighbouring pages get alternating tints.
        holder.bind(prompts[position], position)
    }

    override fun getItemCount() = prompts.size
}
