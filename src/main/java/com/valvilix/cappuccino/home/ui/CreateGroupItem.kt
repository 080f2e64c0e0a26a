/*
 * Home list entry for the create-group row, with id, title and subtitle.
 */
package com.valvilix.cappuccino.home.ui

data class CreateGroupItem(override val id: String, val title: String, val subtitle: String) :
    HomeDataItem(id)
