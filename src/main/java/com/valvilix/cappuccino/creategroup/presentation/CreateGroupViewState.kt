/*
 * Lists the states of the create-group flow that the view model posts. Each state that carries
 * data holds the group, invite or failure the screen needs to render it.
 */
package com.valvilix.cappuccino.creategroup.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.creategroup.domain.model.GroupInvite

sealed class CreateGroupViewState {
    object ChooseName : CreateGroupViewState()
    object CreatePrompt : CreateGroupViewState()

    class GroupCreating(val name: String) : CreateGroupViewState()
    class InviteFriends(val group: Group, val inviteCode: GroupInvite) : CreateGroupViewState()
    class GroupCreated(val group: Group) : CreateGroupViewState()
    /**
     * The group is nullable because the view model passes createdGroup, which may still be unset.
     */
    class RecordingWelcomeBean(val group: Group?, val prompText: String) : CreateGroupViewState()
    class WelcomeBeanSent(val group: Group?) : CreateGroupViewState()
    class InviteCreated(val group: Group, val inviteCode: GroupInvite) : CreateGroupViewState()
    class CreateGroupFinish(val group: Group?, val inviteCode: GroupInvite? = null) :
        CreateGroupViewState()

    /**
     * Carries the failure from either group creation or invite generation.
     */
    class Error(val error: Failure) : CreateGroupViewState()
}
