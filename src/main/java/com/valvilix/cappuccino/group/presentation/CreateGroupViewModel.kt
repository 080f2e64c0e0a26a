/*
 * Drives the create-group screen as a sequence of CreateGroupViewState values posted to state:
 * ChooseName, GroupCreating, GroupCreated, RecordingWelcomeBean, WelcomeBeanSent, InviteCreated,
 * then CreateGroupFinish, with Error when a call fails. The UI moves it forward by calling
 * createGroup, then beanSent after recording the welcome bean, then inviteShared. createdGroup is
 * the state shared between steps; if it is already set at construction, naming and the welcome
 * bean are skipped and an invite is requested at once. Group creation and invite generation log
 * Amplitude success or failure events.
 */
package com.valvilix.cappuccino.group.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.FeatureKey
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.group.domain.CreateGroupUseCase
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class CreateGroupViewModel(private val createGroupUseCase: CreateGroupUseCase,
                           private val generateGroupInviteUseCase: GenerateGroupInviteUseCase,
                           val userManager: UserManager,
                           var createdGroup: Group? = null,
                           private val groupSegmentation: GroupSegmentation? = null,
                           private val configuration: Configuration): ViewModel() {

    /**
     * Only this class posts to it; observers see it through the read-only state.
     */
    private var liveData = MutableLiveData<CreateGroupViewState>()
    val state : LiveData<CreateGroupViewState> = liveData

    /**
     * postValue, used everywhere here, delivers on the main thread later, so state.value can still
     * hold the previous state just after a call.
     */
    init {
        if (createdGroup == null) {
            Amplitude.getInstance().logEvent("create_group_screen")
            liveData.postValue(CreateGroupViewState.ChooseName)
        } else {
            liveData.postValue(CreateGroupViewState.GroupCreated(createdGroup!!))
            generateInvite()
        }
    }

    fun createGroup(name: String) {
        // Posted before the network call starts, carrying the name the user entered.
        liveData.postValue(CreateGroupViewState.GroupCreating(name))

        viewModelScope.launch {
            // Without a segmentation passed in, the group is created as OTHER.
            val segmentation = groupSegmentation ?: GroupSegmentation.OTHER
            val result = createGroupUseCase.run(name, segmentation)
            if (result is Response.Success) {
                // Kept so generateInvite, beanSent and inviteShared can use the group later.
                createdGroup = result.data
                liveData.postValue(CreateGroupViewState.GroupCreated(result.data))
                val map = mutableMapOf("group_id" to result.data.id)

                if (configuration.isFeatureEnabled(FeatureKey.GROUP_SEGMENTATION)) {
                    // Logs the segmentation given to the constructor, so with none given this is
                    // an empty string while the group was created as OTHER.
                    map["group_segment"] = groupSegmentation?.type ?: ""
                }
                Amplitude.getInstance().logEvent("create_group_success", JSONObject(map.toMap()))

                // After success the flow moves to recording the welcome bean; no invite is
                // requested until beanSent is called. The pause lets GroupCreated be delivered
                // before the next state is posted.
                delay(500)
                startWelcomeBean()
            } else if (result is Response.Failure) {
                // Only the error's class is logged, not its message.
                Amplitude.getInstance().logEvent("create_group_failure", JSONObject(mapOf("error_type" to result.error::class.java)))
                liveData.postValue(CreateGroupViewState.Error(result.error))
            }
        }
    }

    private fun generateInvite() {
        viewModelScope.launch {
            // Posts nothing if no group has been created yet.
            val group = createdGroup ?: return@launch
            val result = generateGroupInviteUseCase.run(group.id)
            if (result is Response.Success) {
                // Carries both the group and the invite whose inviteCode inviteShared reads back.
                liveData.postValue(CreateGroupViewState.InviteCreated(group, result.data))
                Amplitude.getInstance().logEvent("invite_code_create_success", JSONObject(mapOf("group_id" to result.data.id)))
            } else if (result is Response.Failure) {
                Amplitude.getInstance().logEvent("invite_code_create_failure", JSONObject(mapOf("error_type" to result.error::class.java)))
                liveData.postValue(CreateGroupViewState.Error(result.error))
            }
        }
    }

    private fun startWelcomeBean() {
        liveData.postValue(CreateGroupViewState.RecordingWelcomeBean(createdGroup))
    }

    /**
     * On the createGroup path this is the call that starts invite generation.
     */
    fun beanSent() {
        liveData.postValue(CreateGroupViewState.WelcomeBeanSent(createdGroup))
        generateInvite()
    }

    fun inviteShared() {
        // The code is taken only while the current value is InviteCreated; any other state gives a
        // null inviteCode.
        val inviteCode = (liveData.value as? CreateGroupViewState.InviteCreated)?.inviteCode
        liveData.postValue(CreateGroupViewState.CreateGroupFinish(createdGroup, inviteCode))
    }
}
