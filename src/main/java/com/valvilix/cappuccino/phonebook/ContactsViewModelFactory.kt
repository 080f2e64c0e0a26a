/*
 * Builds ContactsViewModel instances for a ViewModelProvider from the injected repository and user
 * manager; any other requested class is rejected with an exception.
 */
package com.valvilix.cappuccino.phonebook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository

import javax.inject.Inject

open class ContactsViewModelFactory @Inject constructor(
    private val phoneBookRepository: PhoneBookRepository,
    private val userManager: UserManager
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // isAssignableFrom also accepts a request for a supertype of ContactsViewModel, such
            // as ViewModel itself, so the cast to T still holds.
            modelClass.isAssignableFrom(ContactsViewModel::class.java) -> {
                ContactsViewModel(phoneBookRepository, userManager)
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        } as T
}
