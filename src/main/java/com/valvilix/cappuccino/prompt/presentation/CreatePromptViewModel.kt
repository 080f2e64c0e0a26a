/*
 * Drives the screen for sending a prompt to one fixed group. State starts as Idle. Each
 * sendMessage call posts Sending, awaits the send use case, then posts Sent or PromptError. All
 * updates go through postValue, so a quick run of states may reach observers as only the latest
 * one.
 */
package com.valvilix.cappuccino.prompt.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.prompt.domain.SendPromptUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreatePromptViewModel @Inject constructor(
    private val sendPromptUseCase: SendPromptUseCase,
    private val userManager: UserManager,
    private val groupId: String,
) : ViewModel() {
    var state: MutableLiveData<CreatePromptViewState> = MutableLiveData()

    init {
        state.postValue(
            CreatePromptViewState.Idle(
                groupId = groupId,
                userAvatar = userManager.getUserAvatar()
            )
        )
    }

    /**
     * fromGallery is logged as from_suggestion and is copied into PromptError. The coroutine is
     * cancelled if the ViewModel is cleared.
     */
    fun sendMessage(message: String, fromGallery: Boolean = false) {
        viewModelScope.launch {
            Analytics.log("prompt_create_send", mapOf(
                "group_id" to groupId,
                "from_suggestion" to fromGallery
            ))

            state.postValue(
                CreatePromptViewState.Sending(
                    groupId = groupId,
                    message = message,
                    userAvatar = userManager.getUserAvatar()
                )
            )


            // Suspends until the use case answers, and the Sending state stays current meanwhile.
            val response = sendPromptUseCase.run(groupId, message)

            when (response) {
                is Response.Success -> {
                    Analytics.log("prompt_create_send_success", mapOf(
                        "group_id" to groupId,
                        "from_suggestion" to fromGallery
                    ))
                    state.postValue(CreatePromptViewState.Sent)
                }
                is Response.Failure -> {
                    // Keeps the failed text and its source so the screen can resend it. No avatar
                    // is passed, so userAvatar is null here.
                    state.postValue(
                        CreatePromptViewState.PromptError(
                            failure = response.error,
                            lastMessage = message,
                            fromGallery = fromGallery
                        )
                    )
                }
            }
        }
    }
}
