/*
 * Holds the contact-screen state as a flow and runs the upload step. The device contact list is
 * stored, sent to the repository on an IO coroutine, and on success the subclass's getContacts
 * takes over to build the final state. Subclasses write to the shared _state and read the stored
 * contacts, so uploadContactList must run before getContacts.
 */
package com.valvilix.cappuccino.phonebook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem
import com.valvilix.cappuccino.phonebook.ui.model.ContactsViewState
import com.valvilix.cappuccino.utils.updateState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

abstract class BaseContactsViewModel(private val phoneBookRepository: PhoneBookRepository) :
    ViewModel() {

    /**
     * Starts Idle, moves to Loading during upload, then ends in Content or Error; exposed
     * read-only as state below.
     */
    protected val _state = MutableStateFlow<ContactsViewState>(ContactsViewState.Idle)
    val state: Flow<ContactsViewState> = _state

    /**
     * Set before the coroutine launches so getContacts can match server results against it;
     * reading it before the first upload throws because it is lateinit.
     */
    lateinit var contacts: List<ContactItem.Contact>

    fun uploadContactList(countryCode: String, contacts: List<ContactItem.Contact>) {
        this.contacts = contacts
        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { ContactsViewState.Loading }
            val response = phoneBookRepository.uploadPhoneBook(countryCode, contacts)
            when (response) {
                is Response.Success -> getContacts()
                is Response.Failure -> {
                    Timber.e(response.error as Throwable, "unable to fetch tag")
                    _state.updateState { ContactsViewState.Error((response.error as Failure).message) }
                }
            }
        }
    }

    abstract suspend fun getContacts()
}
