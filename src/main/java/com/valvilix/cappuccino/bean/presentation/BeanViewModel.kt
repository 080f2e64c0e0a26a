/*
 * Runs the bean recording screen as a set of states published through beanState. On creation it
 * builds the current Bean from the user's current group, posts Idle, and loads prompts in the
 * background. The recording calls move the state to Recording and then Recorded, and send posts
 * Uploading followed by Sent or Error. close, delete and confirmationDelete all go through
 * deleteRecording, which branches on the current state and on needToClose. cancelDelete restores
 * the state that was saved before a Delete prompt.
 */
package com.valvilix.cappuccino.bean.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.bean.domain.BeanHelper
import com.valvilix.cappuccino.bean.domain.SaveBeanUseCase
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.prompt.domain.GetPromptsUseCase

import kotlinx.coroutines.launch

import org.json.JSONObject

class BeanViewModel(private val saveBeanUseCase: SaveBeanUseCase, private val promptsUseCase: GetPromptsUseCase,
                    private val beanHelper: BeanHelper, private val userManager: UserManager, val isWelcomeBean: Boolean = false,
                    val withPrompt: Boolean? = null): ViewModel() {

    private var checkBeanStatus: Boolean = true

    /**
     * Set only when deleteRecording moves Preview, Recording or Recorded into Delete, so that
     * cancelDelete can return there. It is cleared after the restore.
     */
    private var previousState: BeanViewState? = null

    private var trys: Int = 0

    private var beanLiveData: MutableLiveData<BeanViewState> = MutableLiveData()
    val beanState: LiveData<BeanViewState> = beanLiveData
    private var currentBean: Bean

    /**
     * Decides the outcome of deleting from the Delete state: true leads to DeleteConfirmation and
     * false goes back to Idle. close sets it to true, delete sets it to false, and
     * confirmationDelete keeps the last value.
     */
    private var needToClose: Boolean = false

    init {
        currentBean = Bean(localPath = beanHelper.getPathForGroup(userManager.getCurrentGroup()?.id?: "") , groupName = userManager.getCurrentGroup()?.name ?:"")
        needToClose = true
        if (!isWelcomeBean && checkBeanStatus) {
            Amplitude.getInstance().logEvent("open_record_screen")
        }
        // With withPrompt null and a group whose hasPrompts is true, hasPrompts is true and
        // fromPromptCreator is false. With withPrompt true, both are true.
        beanLiveData.postValue(BeanViewState.Idle(currentBean, withPrompt ?: userManager.getCurrentGroup()?.hasPrompts ?: false, fromPromptCreator = withPrompt ?: false))
        getPrompts()
    }

    fun play() {

    }

    fun pause() {

    }

    fun startRecording() {
        trys++
        beanLiveData.postValue(BeanViewState.Recording(currentBean))
        Amplitude.getInstance().logEvent("record_bean_start")
    }

    fun stopRecording(duration: Long? = null) {
        beanLiveData.postValue(BeanViewState.Recorded(currentBean))
        if (duration != null) {
            // Integer division: a duration of 2500 is logged as 2.
            Amplitude.getInstance().logEvent("record_bean_stop", JSONObject(mapOf("duration" to duration / 1000)))
        } else {
            Amplitude.getInstance().logEvent("record_bean_stop")
        }
    }

    fun send() {
        viewModelScope.launch {
            beanLiveData.postValue(BeanViewState.Uploading)
            val response = saveBeanUseCase.run(isWelcomeBean)
            if (response is Response.Success) {
                beanLiveData.postValue(BeanViewState.Sent(currentBean))
            } else if (response is Response.Failure) {
                beanLiveData.postValue(BeanViewState.Error(response.error as Failure))
            }
        }
    }

    fun cancelDelete() {
        previousState?.let { beanLiveData.postValue(it) }
        previousState = null
    }

    fun close() {
        needToClose = true
        deleteRecording()
    }

    fun delete() {
        needToClose = false
        deleteRecording()
    }

    fun confirmationDelete() {
        deleteRecording()
    }
    private fun getPrompts() {
        viewModelScope.launch {
            // With no current group, the coroutine ends and no prompts load.
            val id = userManager.getCurrentGroup()?.id?: return@launch
            val response = promptsUseCase.run(id)
            // value holds only posts already dispatched to the main thread. Prompts are applied
            // only while the state is still Idle. Null or empty data gives hasPrompts false.
            if (response is Response.Success && beanLiveData.value is BeanViewState.Idle) {
                beanLiveData.postValue((beanLiveData.value as BeanViewState.Idle).copy(hasPrompts = !response.data.isNullOrEmpty(), prompts = response.data))
            }
        }
    }

    private fun deleteRecording() {
        // Example: in Recorded, delete() posts Delete and saves Recorded. A following
        // confirmationDelete() sees Delete with needToClose false, posts Idle and reloads prompts.
        // After close() instead, it posts DeleteConfirmation.
        when (beanLiveData.value) {
            is BeanViewState.Uploading -> { }
            is BeanViewState.Delete -> {
                Amplitude.getInstance().logEvent("close_record_screen")
                if (needToClose) {
                    beanLiveData.postValue(BeanViewState.DeleteConfirmation(currentBean))
                } else {
                    beanLiveData.postValue(BeanViewState.Idle(currentBean))
                    getPrompts()
                }
            }
            is BeanViewState.Preview, is BeanViewState.Recording, is BeanViewState.Recorded -> {
                previousState = beanLiveData.value
                beanLiveData.postValue(BeanViewState.Delete(currentBean))
            }
            else -> { beanLiveData.postValue(BeanViewState.Dismissed) }
        }
    }


}
