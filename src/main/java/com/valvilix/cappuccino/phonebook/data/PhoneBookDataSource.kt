/*
 * Contract for phone book data: suspend network calls that report results as Response values
 * instead of throwing, and a stored timestamp of the last update.
 */
package com.valvilix.cappuccino.phonebook.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.phonebook.domain.Contacts
import com.valvilix.cappuccino.phonebook.domain.PhoneBookRequest
import com.valvilix.cappuccino.phonebook.domain.PhoneBookTag

interface PhoneBookDataSource {

    suspend fun uploadPhoneBook(phoneBook: PhoneBookRequest): Response<Failure, Unit>
    suspend fun getContacts(): Response<Failure, Contacts>
    suspend fun getPhoneBookTag(): Response<Failure, PhoneBookTag>
    /**
     * getLastPhoneBookUpdateDateTime reads this value back, in whatever unit callers pass.
     */
    fun saveLastPhoneBookUpdateDateTime(time: Long)
    fun getLastPhoneBookUpdateDateTime(): Long
}
