/*
 * A home list subheader row whose badge count defaults to zero and whose button starts
 * deactivated.
 */
package com.valvilix.cappuccino.home.ui

data class SubHeaderItem(
  override val id: String,
  val text: String,
  val badgeCount: Int = 0,
  val isButtonActivated: Boolean = false,
) : HomeDataItem(id)
