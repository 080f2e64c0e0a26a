/*
 * Models contacts-list rows: a title holding an Int resource id, or a contact entry.
 */
package com.valvilix.cappuccino.phonebook.ui.model

import com.valvilix.cappuccino.avatar.data.UserAvatar

sealed class ContactItem {
    data class ContactTitle(val resTitleId: Int) : ContactItem()

    data class Contact(
        val name: String,
        val index: Int,
        val phone: String,
        val lastUpdate: Long,
        val pictureUri: String? = null,
        val userAvatar: UserAvatar? = null,
        val isChecked: Boolean = false,
        val isOnCappuccino: Boolean = false
    ) : ContactItem() {

        /**
         * Equality and hash use index alone, so a copy with changed isChecked still equals the
         * original.
         */
        override fun equals(other: Any?) = (other as? Contact)?.let {
            index == it.index
        } ?: false

        override fun hashCode() = index
    }
}
