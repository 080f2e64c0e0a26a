/*
 * Passes contact reads straight to the data source and uploads only entries changed since the last
 * successful upload. An upload fetches the phone book tag, filters contacts by the saved time,
 * sends the tag with their phones and indexes, and on success saves the current time.
 */
package com.valvilix.cappuccino.phonebook.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.phonebook.domain.Contacts
import com.valvilix.cappuccino.phonebook.domain.PhoneBookRequest
import com.valvilix.cappuccino.phonebook.domain.PhoneBookTag
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem
import me.moallemi.tools.extension.date.now

class PhoneBookRepositoryImpl(
    private val phoneBookDataSource: PhoneBookDataSource
) : PhoneBookRepository {

    override suspend fun getContacts(): Response<Failure, Contacts> {
        return phoneBookDataSource.getContacts()
    }

    override suspend fun uploadPhoneBook(
        countryCode: String, contacts: List<ContactItem.Contact>
    ): Response<Failure, Unit> {
        // If fetching the tag fails, that error is returned, even when no contact would have been
        // sent.
        return when (val response = phoneBookDataSource.getPhoneBookTag()) {
            is Response.Success -> {
                val phoneBookTag: PhoneBookTag = response.data
                // Only contacts changed since the last successful upload are sent
                val newContacts = contacts.filter {
                    // The comparison is strict: with a saved time of 1000, a contact updated at
                    // 1000 is skipped and one updated at 1001 is sent.
                    it.lastUpdate > phoneBookDataSource.getLastPhoneBookUpdateDateTime()
                }
                if (newContacts.isEmpty()) {
                    Response.Success(Unit)
                } else {
                    val phoneBookRequest = PhoneBookRequest(phoneBookTag.tag, countryCode,
                            newContacts.map { it.phone }, newContacts.map { it.index })
                    phoneBookDataSource.uploadPhoneBook(phoneBookRequest)
                        .apply {
                            // A failed upload keeps the saved time, so the same contacts are sent
                            // again on the next call.
                            if (this is Response.Success) {
                                phoneBookDataSource.saveLastPhoneBookUpdateDateTime(now().time)
                            }
                        }
                }
            }
            is Response.Failure -> Response.Failure(response.error)
        }
    }
}
