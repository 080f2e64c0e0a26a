/*
 * Turns the server's contact list into screen content. After the base class uploads the phone
 * book, getContacts fetches the matches, copies the matching device contacts as checked and on
 * Cappuccino with an avatar, and groups items under two titled sections.
 */
package com.valvilix.cappuccino.phonebook

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository
import com.valvilix.cappuccino.phonebook.domain.Contacts
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem
import com.valvilix.cappuccino.phonebook.ui.model.ContactsViewState
import com.valvilix.cappuccino.utils.updateState

import timber.log.Timber

class ContactsViewModel(
    private val phoneBookRepository: PhoneBookRepository,
    private val userManager: UserManager
) :
    BaseContactsViewModel(phoneBookRepository) {

    override suspend fun getContacts() {
        val response = phoneBookRepository.getContacts()
        when (response) {
            is Response.Success -> {
                val contacts = (response.data as Contacts).contacts
                // An empty server list ends in Idle, even though device contacts were uploaded.
                if (contacts.isEmpty()) {
                    _state.updateState { ContactsViewState.Idle }
                    return
                }
                val items = mutableListOf<ContactItem>()
                // Each server entry with a user is matched by exact phone string against the
                // uploaded contacts, and entries without a match are dropped; e.g. uploaded A, B,
                // C with server users for B and D gives one item, B.
                val contactsFiltered = contacts.filter { it.user != null }.mapNotNull {
                    this.contacts.firstOrNull { contact -> contact.phone == it.user?.phone }
                        ?.copy(
                            userAvatar = userManager.avatarFor(it.user?.id),
                            isChecked = true,
                            isOnCappuccino = true
                        )
                }
                // Each section gets its title only when it has entries, so an empty group leaves
                // no heading.
                if (contactsFiltered.isNotEmpty()) {
                    items.add(ContactItem.ContactTitle(resTitleId = R.string.invite_cappuccino_friends_subtitle))
                    items.addAll(contactsFiltered)
                }
                val otherContacts = this.contacts.filterNot { contactsFiltered.contains(it) }
                if (otherContacts.isNotEmpty()) {
                    items.add(ContactItem.ContactTitle(resTitleId = R.string.invite_friends_subtitle))
                    items.addAll(otherContacts)
                }
                _state.updateState { ContactsViewState.Content(items) }
            }
            is Response.Failure -> {
                Timber.e(response.error as Throwable, "unable to fetch tag")
                _state.updateState { ContactsViewState.Error((response.error as Failure).message) }
            }
        }
    }
}
