/*
 * Shows a sectioned contact list in which heading rows and contact rows share one RecyclerView and
 * are told apart by view type. getItemViewType maps each ContactItem to an enum ordinal.
 * onCreateViewHolder turns that ordinal back into the matching holder, and onBindViewHolder casts
 * to that holder and binds it. setData replaces the whole list through DiffUtil so that only
 * changed rows are redrawn. Contact rows show an avatar and the name, then either a check mark for
 * contacts with isOnCappuccino set or an invite button that calls onClick.
 */
package com.valvilix.cappuccino.phonebook.ui.adapter

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.phonebook.ContactDiffCallback
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem
import com.valvilix.cappuccino.utils.inflateFromParent
import com.valvilix.cappuccino.utils.loadImage
import com.valvilix.cappuccino.utils.loadInto
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import io.getstream.avatarview.AvatarView

class ContactsAdapter(
    private val onClick: (ContactItem.Contact) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position; only setData changes it, and it notifies the adapter after
     * each replacement.
     */
    private val dataSet: MutableList<ContactItem> = mutableListOf()

    /**
     * The ordinals are the view type ints: CONTACT_TITLE is 0 and CONTACT is 1. Both directions
     * use ordinal, so reordering the entries stays consistent.
     */
    enum class ContactViewType {
        CONTACT_TITLE,
        CONTACT
    }

    /**
     * viewType comes from getItemViewType, so the else branch fires only if an int outside the
     * enum's ordinals reaches here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ContactViewType.CONTACT_TITLE.ordinal -> ContactTitleViewHolder(parent)
            ContactViewType.CONTACT.ordinal -> ContactViewHolder(parent)
            else -> error("Unknown type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so each ContactItem subtype needs a branch here, and adding a
        // subtype does not compile until one is added.
        return when (dataSet[position]) {
            is ContactItem.ContactTitle -> ContactViewType.CONTACT_TITLE.ordinal
            is ContactItem.Contact -> ContactViewType.CONTACT.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataSet[position]
        // The casts hold because the holder was created for the view type that getItemViewType
        // gave this same item.
        when (item) {
            is ContactItem.ContactTitle -> {
                (holder as ContactTitleViewHolder).bind(item)
            }
            is ContactItem.Contact -> {
                (holder as ContactViewHolder).bind(item, onClick)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    fun setData(newDataSet: List<ContactItem>) {
        // Copies the current rows before dataSet is cleared below, so the diff compares against
        // the old contents and not the new ones.
        val oldDataSet = mutableListOf<ContactItem>().apply { addAll(dataSet) }
        // The diff runs on the calling thread with move detection off. The list is swapped before
        // dispatchUpdatesTo so that getItemCount already matches the notifications.
        DiffUtil.calculateDiff(ContactDiffCallback(oldDataSet, newDataSet), false).apply {
            dataSet.clear()
            dataSet.addAll(newDataSet)
            dispatchUpdatesTo(this@ContactsAdapter)
        }
    }

    class ContactTitleViewHolder(
        itemView: ViewGroup
    ) : RecyclerView.ViewHolder(
        itemView.inflateFromParent(R.layout.item_contact_title)
    ) {

        fun bind(contact: ContactItem.ContactTitle) {
            itemView.findViewById<TextView>(R.id.contact_title).text =
                itemView.context.getText(contact.resTitleId)
        }
    }

    class ContactViewHolder(
        itemView: ViewGroup
    ) : RecyclerView.ViewHolder(
        itemView.inflateFromParent(R.layout.item_contact)
    ) {

        fun bind(
            contact: ContactItem.Contact,
            onClick: (ContactItem.Contact) -> Unit,
        ) {
            val contactImageView =
                itemView.findViewById<ShapeableImageView>(R.id.invite_friends_user_avatar)
            val letterAvatarView =
                itemView.findViewById<AvatarView>(R.id.invite_friends_letter_avatar)

            // Holders are recycled, so both image views are hidden first and only the one chosen
            // below is shown again.
            contactImageView.isGone = true
            letterAvatarView.isGone = true

            // Priority is the app avatar, then the phonebook picture, then an initial. An empty
            // name gives empty initials.
            when {
                contact.userAvatar != null -> {
                    contact.userAvatar.loadInto(contactImageView)
                    contactImageView.isVisible = true
                }
                contact.pictureUri != null -> {
                    contactImageView.loadImage(Uri.parse(contact.pictureUri))
                    contactImageView.isVisible = true
                }
                else -> {
                    // Если не определён аватар или изображение телефонной книги, то показываем аватар с буквой
                    letterAvatarView.setAvatarInitials(contact.name.take(1))
                    letterAvatarView.isVisible = true
                }
            }

            itemView.findViewById<TextView>(R.id.invite_friends_name).text = contact.name

            val contactCheckBtn =
                itemView.findViewById<ImageView>(R.id.invite_friends_check)

            val contactInviteBtn =
                itemView.findViewById<MaterialButton>(R.id.invite_contact_btn)

            // Registered contacts get the check mark and no invite listener.
            // setOnClickListener(null) drops a listener left over from an earlier bind of this
            // recycled view.
            if (contact.isOnCappuccino) {
                contactInviteBtn.isGone = true
                contactCheckBtn.isVisible = true
                contactInviteBtn.setOnClickListener(null)
            } else {
                contactInviteBtn.isVisible = true
                contactCheckBtn.isGone = true
                contactInviteBtn.text = itemView.context.getText(R.string.invite)
                contactInviteBtn.setOnClickListener {
                    onClick(contact)
                }
            }
        }
    }
}
