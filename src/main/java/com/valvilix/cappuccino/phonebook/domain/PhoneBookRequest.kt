/*
 * Upload body; the repository fills phones and contacts in matching order, pairing each phone with
 * its contact index.
 */
package com.valvilix.cappuccino.phonebook.domain

import com.google.gson.annotations.SerializedName

data class PhoneBookRequest(
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("regionCode")
    val regionCode: String?,
    @SerializedName("phones")
    val phones: List<String>,
    @SerializedName("contacts")
    val contacts: List<Int>
)
