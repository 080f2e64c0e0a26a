/*
 * Carries one prompt row's text, author name, optional avatar and background colour resource,
 * which defaults to the odd-row colour.
 */
package com.valvilix.cappuccino.cappuccino.ui

import androidx.annotation.ColorRes
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.data.UserAvatar

data class PromptGroupItem(
    val promptText: String,
    val userName: String,
    val avatar: UserAvatar? = null,
    @ColorRes val backgroundColorRes: Int = R.color.prompt_gallery_item_background_odd
  ) : GroupItem("")
