/*
 * Shows a flat list of contacts to pick for invitation, using one row type with an avatar, the
 * name and a check indicator. setData diffs the new list against a copy of the old one, swaps the
 * contents and dispatches the changes. Tapping a row passes that row's contact to onClick. The
 * adapter never changes isChecked itself, so the shown check state changes only when a rebound
 * contact carries a new value.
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
import com.google.android.material.imageview.ShapeableImageView
import io.getstream.avatarview.AvatarView

class InviteFriendsAdapter(
    private val onClick: (ContactItem.Contact) -> Unit
) : RecyclerView.Adapter<InviteFriendsAdapter.InviteFriendsViewHolder>() {

    /**
     * Holds the rows from the last setData call. Only setData sends change notifications, so edits
     * made directly to this list are not announced.
     */
    val dataSet: MutableList<ContactItem.Contact> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteFriendsViewHolder {
        return InviteFriendsViewHolder(parent)
    }

    override fun onBindViewHolder(holder: InviteFriendsViewHolder, position: Int) {
        holder.bind(dataSet[position], onClick)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    fun setData(newDataSet: List<ContactItem.Contact>) {
        // Copied before the clear below so that the diff sees the previous rows. Moves are not
        // detected, and the diff runs on the calling thread.
        val oldDataSet = mutableListOf<ContactItem.Contact>().apply { addAll(dataSet) }
        DiffUtil.calculateDiff(ContactDiffCallback(oldDataSet, newDataSet), false).apply {
            dataSet.clear()
            dataSet.addAll(newDataSet)
            dispatchUpdatesTo(this@InviteFriendsAdapter)
        }
    }

    class InviteFriendsViewHolder(
        itemView: ViewGroup
    ) : RecyclerView.ViewHolder(
        itemView.inflateFromParent(R.layout.item_invite_friends)
    ) {

        fun bind(
            contact: ContactItem.Contact,
            onClick: (ContactItem.Contact) -> Unit,
        ) {
            val contactImageView =
                itemView.findViewById<ShapeableImageView>(R.id.invite_friends_user_avatar)
            val letterAvatarView =
                itemView.findViewById<AvatarView>(R.id.invite_friends_letter_avatar)

            // Both image views are hidden first because this holder may be recycled from a row
            // that showed the other one.
            contactImageView.isGone = true
            letterAvatarView.isGone = true

            // Uses the same avatar priority as the contacts list: the app avatar, then the
            // phonebook picture, then the first character of the name, so "Sam" gives "S".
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

            // Both the image and the background are set in each branch, so a recycled row never
            // keeps the other state's drawable.
            if (contact.isChecked) {
                contactCheckBtn.setImageResource(R.drawable.ibg_core_ic_check)
                contactCheckBtn.setBackgroundResource(R.drawable.button_rounded_check)
            } else {
                contactCheckBtn.setImageDrawable(null)
                contactCheckBtn.setBackgroundResource(R.drawable.button_rounded_uncheck)
            }
            // The listener captures this bind's contact, so a tap reports the contact now shown
            // and not one from an earlier bind.
            itemView.setOnClickListener {
                onClick(contact)
            }
        }
    }
}
