package com.valvilix.cappuccino.prompt.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.valvilix.cappuccino.prompt.domain.model.PromptSuggestion

/**
 * Computes the differences between two lists of prompt suggestions
 *
 * @property oldList Old prompt suggestions
 * @property newList New prompt suggestions
 */
class PromptSuggestionDiffUtilCallback(
    private val oldList: List<PromptSuggestion>,
    private val newList: List<PromptSuggestion>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Reference equality: after filtering, both lists hold the same objects from prompts, so a
        // kept suggestion matches itself.
        return oldList[oldItemPosition].text === newList[newItemPosition].text
    }

    /**
     * Only called for matched items; a change in text or image URL triggers a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].text == newList[newItemPosition].text && oldList[oldItemPosition].imageUrl == newList[newItemPosition].imageUrl
    }
}
