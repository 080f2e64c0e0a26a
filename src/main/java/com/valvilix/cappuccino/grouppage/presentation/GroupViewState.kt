/*
 * Sealed set of states for a group's member list, so observers can match each case with when;
 * GroupMemberFragment acts only on Loading and Content.
 */
package com.valvilix.cappuccino.grouppage.presentation

import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.timeline.domain.model.GroupType

sealed class GroupViewState {
    class Loading(val message: Int? = null) : GroupViewState()
    object Empty : GroupViewState()
    data class Content(
        val data: List<GroupMemberModelView>,
        val hasPrompts: Boolean = false,
        val prompts: List<Prompt>? = null,
        val groupType: GroupType
    ) : GroupViewState()

    class Error(val message: Int? = null) : GroupViewState()

    object NoGroup : GroupViewState()
}
