/*
 * Lists the states a group-creation screen can observe: choosing a name, creating and created,
 * welcome recording and sending, invite creation, finish, and failure.
 */
package com.valvilix.cappuccino.group.presentation

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.group.domain.model.GroupInvite

sealed class CreateGroupViewState {
    
    class GroupCreating(val name: String) : CreateGroupViewState()
    class GroupCreated(val group: Group) : CreateGroupViewState()
    /**
     * From here on the group is nullable, while GroupCreated and InviteCreated always carry one.
     */
    class RecordingWelcomeBean(val group: Group?) : CreateGroupViewState()
    class WelcomeBeanSent(val group: Group?) : CreateGroupViewState()
    class InviteCreated(val group: Group, val inviteCode: GroupInvite) : CreateGroupViewState()
    /**
     * The invite defaults to null, so finishing without an invite is allowed.
     */
    class CreateGroupFinish(val group: Group?, val inviteCode: GroupInvite? = null) : CreateGroupViewState()
    class Error(val error: Failure) : CreateGroupViewState()
    
    /**
     * A singleton because it carries no data.
     */
    object ChooseName : CreateGroupViewState()
}
