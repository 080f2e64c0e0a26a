/*
 * Drives the create-group screen by posting CreateGroupViewState values to one LiveData. Built
 * without a group, it starts at ChooseName, and createGroup runs the creation use case and stores
 * the result in createdGroup. It then chains into generateInvite, which posts InviteFriends. Built
 * with a group, it skips naming and goes straight to generating an invite. The later prompt and
 * welcome-bean calls only post states with createdGroup, and they rely on the caller to invoke
 * them in order.
 */
package com.valvilix.cappuccino.creategroup.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.FeatureKey
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.creategroup.domain.CreateGroupUseCase
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreateGroupViewModel(
    private val createGroupUseCase: CreateGroupUseCase,
    private val generateGroupInviteUseCase: GenerateGroupInviteUseCase,
    val userManager: UserManager,
    var createdGroup: Group? = null,
    private val groupSegmentation: GroupSegmentation? = null,
    private val configuration: Configuration
) : ViewModel() {

    /**
     * Only this class writes states, and observers get the read-only state view. Every write uses
     * postValue, so a value arrives on the main thread later. If several are posted before it
     * runs, only the last one is delivered.
     */
    private val liveData = MutableLiveData<CreateGroupViewState>()
    val state: LiveData<CreateGroupViewState>
        get() = liveData

    init {
        if (createdGroup == null) {
            Analytics.log("create_group_screen")
            liveData.postValue(CreateGroupViewState.ChooseName)
        } else {
            liveData.postValue(CreateGroupViewState.GroupCreated(createdGroup!!))
            generateInvite()
        }
    }

    fun createGroup(name: String) {
        liveData.postValue(CreateGroupViewState.GroupCreating(name))
        viewModelScope.launch {
            // The use case always receives a segment. When none was passed in, it gets OTHER.
            val segmentation = groupSegmentation ?: GroupSegmentation.OTHER
            when(val response = createGroupUseCase.run(name, segmentation)){
                is Response.Success -> {
                    // Stored before the invite step runs, because generateInvite reads the group
                    // from this field and does nothing while it is null.
                    createdGroup = response.data
                    liveData.postValue(CreateGroupViewState.GroupCreated(response.data))
                    val params = mutableMapOf<String, String>()
                    params["group_id"] = response.data.id
                    if (configuration.isFeatureEnabled(FeatureKey.GROUP_SEGMENTATION)) {
                        // Analytics reads the raw field, not the defaulted one. So a null
                        // segmentation logs an empty group_segment, while the group was created as
                        // OTHER.
                        params["group_segment"] = groupSegmentation?.type ?: ""
                    }
                    Analytics.log("create_group_success", params.toMap())
                    startInviteFriends()
                    delay(500)
                }
                is Response.Failure  -> {
                    Analytics.log("create_group_failure")
                    liveData.postValue(CreateGroupViewState.Error(response.error))
                }
            }
        }
    }

    private fun generateInvite() {
        viewModelScope.launch {
            val group = createdGroup ?: return@launch
            when (val response = generateGroupInviteUseCase.run(group.id)) {
                is Response.Success -> {
                    liveData.postValue(CreateGroupViewState.InviteFriends(group, response.data))
                    Analytics.log("invite_code_create_success", mapOf("group_id" to response.data.id))
                }
                is Response.Failure -> {
                    // Only the class of the error is logged, not its contents.
                    Analytics.log("invite_code_create_failure", mapOf("error_type" to response.error.javaClass))
                    liveData.postValue(CreateGroupViewState.Error(response.error))
                }
            }
        }
    }

    private fun startInviteFriends() {
        generateInvite()
    }

    fun beanSent() {
        // createdGroup is still null if this runs before creation has succeeded, and the state
        // accepts a null group.
        liveData.postValue(CreateGroupViewState.WelcomeBeanSent(createdGroup))
    }

    fun friendsAdded() {
        liveData.postValue(CreateGroupViewState.CreatePrompt)
    }

    fun promptCreated(promptText: String) {
        liveData.postValue(CreateGroupViewState.RecordingWelcomeBean(createdGroup, promptText))
    }

}
