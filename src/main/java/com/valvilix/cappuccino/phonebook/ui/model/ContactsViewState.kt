/*
 * Screen states: idle, loading, content holding ContactItem rows, or an error with an optional
 * message.
 */
package com.valvilix.cappuccino.phonebook.ui.model

sealed class ContactsViewState {
    object Idle : ContactsViewState()
    object Loading : ContactsViewState()
    data class Content(val data: List<ContactItem>) : ContactsViewState()
    class Error(val message: String? = null) : ContactsViewState()
}
