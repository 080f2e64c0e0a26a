/*
 * Retrofit declarations of the three phone book endpoints, all under the current user's path.
 */
package com.valvilix.cappuccino.phonebook.data

import com.valvilix.cappuccino.phonebook.domain.Contacts
import com.valvilix.cappuccino.phonebook.domain.PhoneBookRequest
import com.valvilix.cappuccino.phonebook.domain.PhoneBookTag

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface PhoneBookNetworkService {

    /**
     * Leading slashes make Retrofit resolve paths from the host root, dropping any path in the
     * base URL. Error statuses throw HttpException.
     */
    @GET("/v2/user/me/contacts")
    suspend fun getContacts(): Contacts

    @PUT("/v2/user/me/phonebook")
    suspend fun uploadPhoneBook(@Body phoneBook: PhoneBookRequest)

    @GET("/v2/user/me/phonebook/tag")
    suspend fun getPhoneBookTag(): PhoneBookTag
}
