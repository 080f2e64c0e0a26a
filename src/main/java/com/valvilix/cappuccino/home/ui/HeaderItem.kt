/*
 * Home list entry holding an id and the user's name for the header.
 */
package com.valvilix.cappuccino.home.ui

data class HeaderItem(override val id: String, val userName: String) : HomeDataItem(id)
