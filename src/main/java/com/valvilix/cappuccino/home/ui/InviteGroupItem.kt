/*
 * Data for the join-group card row; its id goes to HomeDataItem.
 */
package com.valvilix.cappuccino.home.ui

data class InviteGroupItem(override val id: String, val title: String, val subtitle: String) : HomeDataItem(id)
