/*
 * Compares two contact-list snapshots for DiffUtil: items match by type and then by title resource
 * or contact index, and a matched contact counts as changed only when its checked flag differs.
 */
package com.valvilix.cappuccino.phonebook

import androidx.recyclerview.widget.DiffUtil

import com.valvilix.cappuccino.phonebook.ui.model.ContactItem

class ContactDiffCallback(
    private val oldDataSet: List<ContactItem>,
    private val newDataSet: List<ContactItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldDataSet.size

    override fun getNewListSize(): Int = newDataSet.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For two titles the index casts give null on both sides, so only resTitleId decides; for
        // two contacts only index decides.
        return if (oldDataSet[oldItemPosition].javaClass == newDataSet[newItemPosition].javaClass) {
            oldDataSet[oldItemPosition].let { it as? ContactItem.ContactTitle }?.resTitleId == newDataSet[newItemPosition].let { it as? ContactItem.ContactTitle }?.resTitleId
                    && oldDataSet[oldItemPosition].let { it as? ContactItem.Contact }?.index == newDataSet[newItemPosition].let { it as? ContactItem.Contact }?.index
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Titles cast to null on both sides, so two titles always count as unchanged.
        return (oldDataSet[oldItemPosition] as? ContactItem.Contact)?.isChecked == (newDataSet[newItemPosition] as? ContactItem.Contact)?.isChecked
    }
}
