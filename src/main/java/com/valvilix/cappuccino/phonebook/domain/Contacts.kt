/*
 * Gson-mapped contacts result; the tag property is read from the JSON key phonebookTag.
 */
package com.valvilix.cappuccino.phonebook.domain

import com.google.gson.annotations.SerializedName

data class Contacts(
    @SerializedName("phonebookTag")
    val tag: String,
    @SerializedName("contacts")
    val contacts: List<Contact>

)
