/*
 * Loads the server contact list and publishes it as screen state. Server entries linked to a user
 * are matched by phone number against the inherited contacts list, and each match gets that user's
 * avatar. An empty response gives Idle and a failed one gives Error.
 */
package com.valvilix.cappuccino.phonebook

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository
import com.valvilix.cappuccino.phonebook.ui.model.ContactsViewState
import com.valvilix.cappuccino.utils.updateState

import timber.log.Timber

internal class InviteFriendsViewModel(
    private val phoneBookRepository: PhoneBookRepository,
    private val userManager: UserManager
) : BaseContactsViewModel(phoneBookRepository) {

    override suspend fun getContacts() {
        when (val contactsResponse = phoneBookRepository.getContacts()) {
            is Response.Success -> {
                if (contactsResponse.data.contacts.isEmpty())
                    _state.updateState { ContactsViewState.Idle }
                else {
                    // Keep only phone book entries that belong to a known user and are already listed
                    val newContacts = contactsResponse.data.contacts.mapNotNull { phoneBookContact ->
                        phoneBookContact.user?.let { user ->
                            val contact = contacts.firstOrNull { it.phone == user.phone }
                            // firstOrNull takes the first phone match. Entries without a user or a
                            // match become null and mapNotNull drops them, so three entries with
                            // one unmatched yield two items.
                            contact?.copy(userAvatar = userManager.avatarFor(user.id))
                        }
                    }
                    // If nothing matches, this is still Content, with an empty list, not Idle.
                    _state.updateState {
                        ContactsViewState.Content(newContacts)
                    }
                }
            }

            is Response.Failure -> {
                Timber.e(contactsResponse.error, "unable to fetch tag")
                _state.updateState {
                    ContactsViewState.Error(
                        message = (contactsResponse.error as Failure).message
                    )
                }
            }
        }
    }
}
