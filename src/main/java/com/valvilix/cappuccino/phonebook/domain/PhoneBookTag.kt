/*
 * Gson-mapped tag whose tag string goes into each upload request; lastContactsUpdatedAt is
 * nullable.
 */
package com.valvilix.cappuccino.phonebook.domain

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PhoneBookTag(
    @SerializedName("tag")
    val tag: String,
    @SerializedName("lastContactsUpdatedAt")
    val lastContactsUpdatedAt: Date?
)
