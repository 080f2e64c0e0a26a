/*
 * A home list row that holds the prompts for one horizontal carousel.
 */
package com.valvilix.cappuccino.home.ui

import com.valvilix.cappuccino.home.presentation.PromptModelView

data class PromptListItem(
    override val id: String,
    val prompts: List<PromptModelView>
) : HomeDataItem(id)
