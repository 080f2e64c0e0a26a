/*
 * Home list entry holding an id and a contact email address.
 */
package com.valvilix.cappuccino.home.ui

data class ContactUsItem(override val id: String, val email: String) : HomeDataItem(id)
