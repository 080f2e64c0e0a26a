/*
 * Gson-mapped contact entry whose JSON keys come from the annotations, so renaming properties such
 * as E164PhoneNumber leaves the wire format unchanged; user may be null.
 */
package com.valvilix.cappuccino.phonebook.domain

import com.valvilix.cappuccino.core.domain.model.User
import com.google.gson.annotations.SerializedName

data class Contact(
    @SerializedName("user")
    val user: User?,
    @SerializedName("phoneIndex")
    val phoneIndex: Int,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("knowsUserCount")
    val knowsUserCount: Int,
    @SerializedName("e164PhoneNumber")
    val E164PhoneNumber: String
)
