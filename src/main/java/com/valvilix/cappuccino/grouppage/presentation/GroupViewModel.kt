/*
 * Drives the group page: on creation it loads the current group and turns its members into sorted
 * view models. It exposes three LiveData streams: one for the group screen (content, loading,
 * error or no group), and one each for the kick and rename actions (idle, loading, success or
 * error). Leave, kick and rename all take the group id from userManager. Each does nothing at all
 * when there is no current group. After a successful kick or rename, the group returned by the use
 * case goes back through setCurrentGroup, so the member list is re-rendered. Every update uses
 * postValue, so any coroutine context may set state.
 */
package com.valvilix.cappuccino.grouppage.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase
import com.valvilix.cappuccino.grouppage.domain.KickFromGroupUseCase
import com.valvilix.cappuccino.grouppage.domain.LeaveGroupUseCase
import com.valvilix.cappuccino.grouppage.domain.RenameGroupUseCase
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class GroupViewModel @Inject constructor(
    private val getCurrentGroupUseCase: GetCurrentGroupUseCase,
    private val leaveGroupUseCase: LeaveGroupUseCase,
    private val kickFromGroupUseCase: KickFromGroupUseCase,
    private val renameGroupUseCase: RenameGroupUseCase,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Carries every screen-level state. It has no initial value, so observers receive nothing
     * until the first post.
     */
    private var baristasLiveData = MutableLiveData<GroupViewState>()
    val group: LiveData<GroupViewState> = baristasLiveData

    /**
     * Starts as Idle, so an observer has a defined state before any kick is attempted.
     */
    private var kickUserLiveData =
        MutableLiveData<GroupActionViewState>(GroupActionViewState.Idle)
    val kickUser: LiveData<GroupActionViewState> = kickUserLiveData

    /**
     * Rename outcomes go here, apart from the group state, so a failed rename leaves the member
     * list on screen.
     */
    private var renameGroupLiveData =
        MutableLiveData<GroupActionViewState>(GroupActionViewState.Idle)
    val renameUser: LiveData<GroupActionViewState> = renameGroupLiveData

    init {
        viewModelScope.launch {
            // The first call uses the default withRefresh = false and posts its group at once.
            // Then getGroup(true) asks again. If that succeeds it posts a second time, and if it
            // fails the first content stays.
            when (val response = getCurrentGroupUseCase.get()) {
                is Response.Success -> {
                    setCurrentGroup(response.data)
                    getGroup(true)
                }
                is Response.Failure -> {
                    baristasLiveData.postValue(GroupViewState.Error(R.string.error_getting_group))
                }
            }
        }
    }

    /**
     * A failure is ignored here, so whatever state was posted last remains visible.
     */
    private suspend fun getGroup(withRefresh: Boolean = false) {
        val response = getCurrentGroupUseCase.get(withRefresh)
        when (response) {
            is Response.Success -> {
                setCurrentGroup(response.data)
            }
            is Response.Failure -> {
            }
        }
    }

    /**
     * A member whose id equals the current user's id gets the avatar from userManager. Others get
     * a UserAvatar built from null and their avatarReference. sortedBy uses the natural order of
     * role and is stable, so members with equal roles keep the group's order.
     */
    private fun setCurrentGroup(group: Group) {
        val members = group.members.map {
            GroupMemberModelView(
                it.id,
                if (it.id == userManager.currentUser?.id) userManager.getUserAvatar() else UserAvatar(
                    null,
                    it.avatarReference
                ),
                it.name,
                it.role
            )
        }.sortedBy { it.role }
        baristasLiveData.postValue(
            GroupViewState.Content(
                data = members,
                hasPrompts = group.hasPrompts,
                groupType = group.type
            )
        )
    }

    fun leaveGroup() {
        viewModelScope.launch {
            // With no current group the coroutine returns before posting, so the screen keeps its
            // present state.
            val groupId = userManager.currentGroup?.id ?: return@launch
            // Loading replaces Content for the whole call. The old member list is not restored
            // afterwards, because the result is either NoGroup or Error.
            baristasLiveData.postValue(GroupViewState.Loading(R.string.leave_group_progress))
            when (val leaveGroupResponse = leaveGroupUseCase.leaveGroup(groupId)) {
                is Response.Success -> {
                    baristasLiveData.postValue(GroupViewState.NoGroup)
                }
                is Response.Failure -> {
                    baristasLiveData.postValue(GroupViewState.Error(R.string.error_leaving_group))
                }
            }

        }
    }

    fun kickUser(memberId: String) {
        viewModelScope.launch {
            val groupId = userManager.currentGroup?.id ?: return@launch
            kickUserLiveData.postValue(GroupActionViewState.Loading(R.string.kick_user_sending))
            when (val kickUserResponse = kickFromGroupUseCase.kickUser(groupId, memberId)) {
                is Response.Success -> {
                    kickUserLiveData.postValue(GroupActionViewState.Success(R.string.kick_user_success))
                    // Success is posted before the group is re-rendered. If the response carries
                    // no group, only an error is logged and the old member list stays.
                    kickUserResponse.data?.let {
                        setCurrentGroup(it)
                    } ?: Timber.e("unable to get current group")
                }
                is Response.Failure -> {
                    kickUserLiveData.postValue(GroupActionViewState.Error(R.string.kick_user_error))
                }
            }
        }
    }

    fun rename(newName: String) {
        viewModelScope.launch {
            val groupId = userManager.currentGroup?.id ?: return@launch
            renameGroupLiveData.postValue(GroupActionViewState.Loading(R.string.update_group_rename))
            when (val renameUserResponse = renameGroupUseCase.rename(groupId, newName)) {
                is Response.Success -> {
                    renameGroupLiveData.postValue(GroupActionViewState.Success(R.string.update_group_name_success))
                    // This follows the same pattern as kickUser. A null group in a successful
                    // response keeps the previous list.
                    renameUserResponse.data?.let {
                        setCurrentGroup(it)
                    } ?: Timber.e("unable to get current group")
                }
                is Response.Failure -> {
                    renameGroupLiveData.postValue(GroupActionViewState.Error(R.string.update_group_name_error))
                }
            }
        }
    }
}
