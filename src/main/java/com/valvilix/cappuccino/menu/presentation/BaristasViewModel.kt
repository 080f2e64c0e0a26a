/*
 * Turns the current group's members into BaristasViewState values on a LiveData and lets the user
 * leave the group. Construction starts a coroutine that posts Loading, then fetches the group. On
 * success it maps each member to a BaristaModelView, posts Content and fetches again with refresh.
 * On failure it posts Error. Leaving posts its own Loading, then NoGroup or Error, all from
 * viewModelScope through postValue.
 */
package com.valvilix.cappuccino.menu.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.utils.functional.Response
import com.valvilix.cappuccino.menu.domain.GetCurrentGroupUseCase
import com.valvilix.cappuccino.menu.domain.LeaveGroupUseCase

import javax.inject.Inject

import kotlinx.coroutines.launch

class BaristasViewModel @Inject constructor(
    private val getCurrentGroupUseCase: GetCurrentGroupUseCase,
    private val leaveGroupUseCase: LeaveGroupUseCase,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Only this class posts states; observers get the read-only view below.
     */
    private var baristasLiveData: MutableLiveData<BaristasViewState> = MutableLiveData()
    val baristas: LiveData<BaristasViewState> = baristasLiveData

    init {
        viewModelScope.launch {
            baristasLiveData.postValue(BaristasViewState.Loading())
            // The first read passes no refresh flag; the refreshed read follows through
            // getGroup(true).
            when (val group = getCurrentGroupUseCase.get()) {
                is Response.Success -> {
                    val list = group.data.members.map {
                        BaristaModelView(
                            id = it.id,
                            avatarReference = if (it.id == userManager.getCurrentUser()?.id) {
                                userManager.getUserAvatar()
                            } else {
                                UserAvatar(avatarReference = it.avatarReference)
                            },
                            fullName = it.name
                        )
                    }
                    baristasLiveData.postValue(BaristasViewState.Content(list))
                    // Show the current group first, then load it again with a refresh
                    getGroup(true)
                }
                is Response.Failure -> {
                    baristasLiveData.postValue(BaristasViewState.Error(R.string.error_getting_group))
                }
            }
        }
    }

    /**
     * Fetches the group and replaces the list with a new Content. Only success posts, so on
     * failure the list already shown stays as it was.
     */
    suspend fun getGroup(withRefresh: Boolean = false) {
        when (val group = getCurrentGroupUseCase.get(withRefresh)) {
            is Response.Success -> {
                val list = group.data.members.map {
                    BaristaModelView(
                        id = it.id,
                        avatarReference = if (it.id == userManager.getCurrentUser()?.id) {
                            userManager.getUserAvatar()
                        } else {
                            UserAvatar(avatarReference = it.avatarReference)
                        },
                        fullName = it.name
                    )
                }
                baristasLiveData.postValue(BaristasViewState.Content(list))
            }
        }
    }

    fun leaveGroup() {
        viewModelScope.launch {
            // With no current group this returns before posting anything, leaving the state
            // unchanged.
            val groupId = userManager.getCurrentGroup()?.id ?: return@launch
            // Loading here carries a string resource shown while the leave request runs.
            baristasLiveData.postValue(BaristasViewState.Loading(R.string.leave_group_progress))
            when (leaveGroupUseCase.leaveGroup(groupId)) {
                is Response.Success -> {
                    baristasLiveData.postValue(BaristasViewState.NoGroup)
                }
                is Response.Failure -> {
                    baristasLiveData.postValue(BaristasViewState.Error(R.string.error_leaving_group))
                }
            }
        }
    }
}
