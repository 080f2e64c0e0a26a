/*
 * Phone book operations the view models depend on, returning Response values so that failures
 * arrive as data.
 */
package com.valvilix.cappuccino.phonebook.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.phonebook.domain.Contacts
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem

interface PhoneBookRepository {
    /**
     * Takes UI contact items plus a country code; the implementation builds the request from them.
     */
    suspend fun uploadPhoneBook(
        countryCode: String,
        contacts: List<ContactItem.Contact>
    ): Response<Failure, Unit>

    suspend fun getContacts(): Response<Failure, Contacts>
}
