/*
 * Pairs a Prompt with its Group and a possibly absent User for display.
 */
package com.valvilix.cappuccino.home.presentation

import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.User
import com.valvilix.cappuccino.prompt.domain.model.Prompt

data class PromptModelView(
    val prompt: Prompt,
    val user: User?,
    val group: Group,
)
