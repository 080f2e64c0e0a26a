/*
 * Home list entry for one group; first and last, both false by default, choose the row's
 * background shape.
 */
package com.valvilix.cappuccino.home.ui

import com.valvilix.cappuccino.home.presentation.GroupModelView

data class GroupItem(override val id: String, val groupModelView: GroupModelView, val first: Boolean = false, val last: Boolean = false) :
    HomeDataItem(id)
