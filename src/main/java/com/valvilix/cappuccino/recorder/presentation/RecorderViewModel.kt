/*
 * Drives the bean recording screen. It holds the screen's state machine, the optional composition
 * card (text, image, gradient) sent with the bean, and the user's premium status, all as LiveData
 * that the view observes. The constructor picks the starting card from the SendBeanMode and posts
 * Idle. The view then moves the state through startRecording, stopRecording and send, or through
 * close, delete, confirmationDelete and cancelDelete. Every card edit copies the latest card
 * through getCurrentComposition and postNewComposition. Updates use postValue, so observers get
 * them on the main thread after the call returns, and reads of .value see only updates that have
 * already been applied.
 */
package com.valvilix.cappuccino.recorder.presentation

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.home.presentation.UserViewState
import com.valvilix.cappuccino.prompt.domain.GetPromptsUseCase
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.recorder.domain.BeanHelper
import com.valvilix.cappuccino.recorder.domain.Handle
import com.valvilix.cappuccino.recorder.domain.Recipient
import com.valvilix.cappuccino.recorder.domain.SaveImageLocallyUseCase
import com.valvilix.cappuccino.recorder.domain.SendBeanService
import com.valvilix.cappuccino.recorder.domain.model.BeanComposition
import com.valvilix.cappuccino.recorder.domain.model.BeanExtras
import com.valvilix.cappuccino.recorder.domain.model.PromptCardData
import com.valvilix.cappuccino.recorder.ui.GradientGenerator
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource
import com.valvilix.cappuccino.utils.ImageUtils

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The mode is fixed for the view model's lifetime and is public so the view can branch on it too;
 * every mode-dependent choice below reads it.
 */
class RecorderViewModel(
    private val promptsUseCase: GetPromptsUseCase,
    private val beanHelper: BeanHelper,
    private val userManager: UserManager,
    val mode: SendBeanMode,
    private val sendBeanService: SendBeanService,
    private val saveImageLocallyUseCase: SaveImageLocallyUseCase,
    private val userTokenManager: TokenManager,
    private val premiumDataSource: PremiumDataSource,
    private val remoteConfigDataSource: RemoteConfigDataSource
) : ViewModel() {
    /**
     * Screen state machine. Only this class writes it, and the view reads it through beanState.
     */
    private val beanLiveData = MutableLiveData<BeanViewState>()
    val beanState: LiveData<BeanViewState> = beanLiveData

    /**
     * True from the start of a local image save until that save succeeds or fails.
     */
    private val imageLoadingLiveData = MutableLiveData(false)
    val imageLoading: LiveData<Boolean> = imageLoadingLiveData

    /**
     * The composition card; null means the bean carries no card, and postNewComposition posts null
     * when an edit leaves the card empty.
     */
    private val beanCompositionLiveData = MutableLiveData<BeanCompositionModelView?>()
    val beanComposition: LiveData<BeanCompositionModelView?> = beanCompositionLiveData

    private val userLiveData = MutableLiveData<UserViewState>()
    val userState: LiveData<UserViewState> = userLiveData

    /**
     * Read only in init, where it is checked together with isWelcomeBean before logging the
     * open_record_screen event.
     */
    private var checkBeanStatus = true

    /**
     * Chooses what a deletion request does in the Delete state: true posts DeleteConfirmation,
     * false returns to Idle. close sets it to true and delete sets it to false.
     */
    private var needToClose = false

    /**
     * Advanced before each use in changeGradient, so the first call asks GradientGenerator for
     * item 1.
     */
    private var currentGradientItem = 0

    /**
     * Falls back to an empty group id and name when there is no current group.
     */
    private var currentBean = Bean(
        localPath = beanHelper.getPathForGroup(userManager.currentGroup?.id ?: ""),
        groupName = userManager.currentGroup?.name ?: ""
    )

    /**
     * Set from outside; while it is true, close() only leaves text editing and does not delete
     * anything.
     */
    var isEditingText: Boolean = false
    /**
     * Counts startRecording calls.
     */
    private var trys = 0

    /**
     * The group's prompts, loaded for the ForGroup mode; randomPrompt picks from them.
     */
    private var prompts: List<Prompt> = emptyList()

    /**
     * Idle is posted with an empty prompt list, and loadPrompts fills it in later. The mode then
     * decides the first card: RespondPrompt, ForPrompt and RespondBean build one when the user,
     * avatar and group are found, and every other case posts null.
     */
    init {
        needToClose = true

        if (!isWelcomeBean()) {
            if (checkBeanStatus) {
                Analytics.log("open_record_screen")
            }
        }
        // getWithPrompt() fills two of the Idle arguments, so both are true only in ForGroup mode.
        beanLiveData.postValue(
            BeanViewState.Idle(
                currentBean,
                mode,
                getWithPrompt(),
                emptyList(),
                getWithPrompt()
            )
        )
        if (mode is SendBeanMode.ForGroup) {
            loadPrompts(mode.group.id)
        }
        // The group is looked up by the prompt's groupId among the user's groups. The author is
        // searched for across the members of all groups, and stays null when not found. The card
        // is only built when group, avatar and current user are all present.
        if (mode is SendBeanMode.RespondPrompt) {
            val currentUser = userManager.currentUser
            val group =
                userManager.groups?.find { it.id == mode.prompt.groupId }
            val avatar = userManager.getUserAvatar()
            val member =
                userManager.groups?.mapNotNull { it.members }
                    ?.flatten()
                    ?.find { it.id == mode.prompt.userId }
            if (group != null && avatar != null && currentUser != null) {
                beanCompositionLiveData.postValue(
                    BeanCompositionModelView(
                        BeanComposition(
                            mode.prompt.text.let { text -> text },
                            null,
                            GradientGenerator.randomGradient(),
                            false
                        ),
                        currentUser,
                        group,
                        avatar,
                        null,
                        null,
                        false,
                        false,
                        false,
                        member
                    )
                )
            } else {
                beanCompositionLiveData.postValue(null)
            }
        } else if (mode is SendBeanMode.ForPrompt) {
            val currentUser = userManager.currentUser
            val group = mode.group
            val avatar = userManager.getUserAvatar()
            if (avatar != null && currentUser != null) {
                beanCompositionLiveData.postValue(
                    BeanCompositionModelView(
                        BeanComposition(
                            mode.promptText,
                            null,
                            GradientGenerator.randomGradient(),
                            false
                        ),
                        currentUser,
                        group,
                        avatar,
                        null,
                        null,
                        false,
                        true,
                        true
                    )
                )
            } else {
                beanCompositionLiveData.postValue(null)
            }
        } else if (mode is SendBeanMode.RespondBean) {
            val currentUser = userManager.currentUser
            val group =
                userManager.groups?.find { it.id == mode.beanCard.group.id }
            val avatar = userManager.getUserAvatar()
            if (group != null && avatar != null && currentUser != null) {
                beanCompositionLiveData.postValue(
                    BeanCompositionModelView(
                        BeanComposition(
                            mode.beanCard.message.let { text -> text },
                            null,
                            mode.beanCard.gradient,
                            false
                        ),
                        currentUser,
                        group,
                        avatar,
                        mode.beanCard.backgroundImage?.let { img -> img },
                        userTokenManager.getUserToken(),
                        false,
                        false,
                        false,
                        null,
                        mode.beanCard.author
                    )
                )
            } else {
                beanCompositionLiveData.postValue(null)
            }
        } else {
            beanCompositionLiveData.postValue(null)
        }

        // Freemium is shown until refresh() gets an answer from the premium data source.
        userLiveData.postValue(UserViewState.Freemium)

        refresh()
    }

    /**
     * Runs on viewModelScope. On success it stores the prompts for randomPrompt and
     * deleteRecording. On failure it only logs the cause.
     */
    private fun loadPrompts(groupId: String) {
        viewModelScope.launch {
            val response = promptsUseCase.run(groupId)
            if (response is Response.Success) {
                prompts = response.data
                // Only a screen still waiting in Idle gets the list.
                val state = beanLiveData.value
                if (state is BeanViewState.Idle) {
                    beanLiveData.postValue(state.copy(prompts = response.data))
                }
            } else if (response is Response.Failure) {
                Timber.e(response.error.cause, "unable to load prompts")
            }
        }
    }

    fun isWelcomeBean(): Boolean {
        return mode is SendBeanMode.ForGroupWelcomeBean
    }

    private fun getWithPrompt(): Boolean {
        return mode is SendBeanMode.ForGroup
    }

    /**
     * Base for every card edit: the current card, or a blank composition built from the current
     * user, group and avatar. The !! calls throw when there is no current user or group.
     */
    private fun getCurrentComposition(): BeanCompositionModelView {
        return beanComposition.value ?: run {
            BeanCompositionModelView(
                BeanComposition(null, null, null, false),
                userManager.currentUser!!,
                userManager.currentGroup!!,
                userManager.getUserAvatar()
            )
        }
    }

    /**
     * trys is counted before Recording is posted.
     */
    fun startRecording() {
        trys += 1
        beanLiveData.postValue(BeanViewState.Recording(currentBean))
        Analytics.log("record_bean_start")
    }

    fun stopRecording(duration: Long? = null) {
        beanLiveData.postValue(BeanViewState.Recorded(currentBean))
        // Integer division drops the remainder, so a duration of 4500 is logged as 4.
        if (duration != null) Analytics.log("record_bean_stop",
            mapOf("duration" to duration / 1000)
        ) else Analytics.log("record_bean_stop")
    }

    /**
     * The state that was active when deleteRecording moved to Delete; cancelDelete restores it.
     */
    private var previousState: BeanViewState? = null

    /**
     * Posts Uploading, then calls the service in the order new, send, done on the same handle. The
     * recipient group id and the extras attached to the handle depend on the mode. Success posts
     * Sent, and a Failure from done posts Error with that failure.
     */
    fun send() {
        viewModelScope.launch {
            beanLiveData.postValue(BeanViewState.Uploading)

            val file = File(currentBean.localPath)

            sendBeanService.new(file)

            val handle = Handle(file)

            // RespondPrompt attaches prompt extras only when a card exists, because the card's
            // gradient is needed. The group id is always the mode's group.
            val pid = when (mode) {
                is SendBeanMode.RespondPrompt -> {
                    val beanComposition = beanComposition.value
                    if (beanComposition != null) {
                        val promptCardData = PromptCardData(
                            promptId = mode.prompt.id,
                            gradient = beanComposition.beanComposition.gradient,
                            text = mode.prompt.text
                        )
                        handle.extras = BeanExtras.Prompt(promptCardData)
                    }

                    mode.group.id
                }

                is SendBeanMode.RespondBean -> {
                    val promptCardData = BeanExtras.BeanResponse(mode.beanCard, false)

                    handle.extras = promptCardData
                    // A bean card with no group id ends the coroutine here with an Error state.
                    val groupId = mode.beanCard.group.id ?: run {
                        beanLiveData.postValue(BeanViewState.Error(Failure.Error()))
                        return@launch
                    }
                    handle.parentBeanId = mode.beanCard.beanId

                    groupId
                }

                else -> {
                    val beanComposition = beanComposition.value
                    if (beanComposition != null) {
                        handle.extras = BeanExtras.Composition(beanComposition.beanComposition)
                    }

                    // Outside the respond modes, the bean goes to the current group. With no
                    // current group, Error is posted and nothing is sent.
                    userManager.currentGroup?.id ?: run {
                        beanLiveData.postValue(BeanViewState.Error(Failure.Error()))
                        return@launch
                    }
                }
            }

            sendBeanService.send(
                recipient = Recipient.Group(pid, isWelcomeBean()),
                handle = handle
            )

            val doneResponse = sendBeanService.done(handle, handle.extras, handle.parentBeanId)

            if (doneResponse is Response.Success) {
                beanLiveData.postValue(BeanViewState.Sent(currentBean))

                val beanComposition = beanComposition.value
                // Only a card whose text was marked as a new prompt, through addTextToBean's
                // isPrompt, counts toward the prompt allowance.
                if (beanComposition != null && beanComposition.beanComposition.containNewPrompt) {
                    incrementPromptCount()
                }
            } else if (doneResponse is Response.Failure) {
                beanLiveData.postValue(BeanViewState.Error(doneResponse.error))
            }
        }
    }

    /**
     * Does nothing when no state was saved, so a second call posts nothing.
     */
    fun cancelDelete() {
        previousState?.let { beanLiveData.postValue(it) }
        previousState = null
    }

    fun close() {
        if (!isEditingText) {
            needToClose = true
            deleteRecording()
        } else {
            isEditingText = false
            // Re-posts the same card so observers redraw it once text editing ends.
            beanCompositionLiveData.postValue(beanCompositionLiveData.value)
        }
    }

    fun delete() {
        needToClose = false
        deleteRecording()
    }

    /**
     * Runs the same transition as the last close or delete call, because needToClose is left
     * unchanged.
     */
    fun confirmationDelete() {
        deleteRecording()
    }

    /**
     * Worked case: close() while Recorded saves Recorded in previousState and posts Delete. A
     * second close() then finds Delete and posts DeleteConfirmation, while delete() posts Idle
     * with the loaded prompts. Any state other than those handled here, such as Idle, Sent or
     * Error, posts Dismissed.
     */
    private fun deleteRecording() {
        val state = beanLiveData.value

        // Nothing is deleted or dismissed while a send is in progress.
        if (state == BeanViewState.Uploading) return

        if (state is BeanViewState.Delete) {
            Analytics.log("close_record_screen")

            if (needToClose) {
                beanLiveData.postValue(BeanViewState.DeleteConfirmation(currentBean))
            } else {
                beanLiveData.postValue(
                    BeanViewState.Idle(currentBean, mode, getWithPrompt(), prompts, getWithPrompt())
                )
            }
        } else if (state is BeanViewState.Preview ||
            state is BeanViewState.Recording ||
            state is BeanViewState.Recorded
        ) {
            previousState = beanLiveData.value
            beanLiveData.postValue(BeanViewState.Delete(currentBean))
        } else {
            beanLiveData.postValue(BeanViewState.Dismissed)
        }
    }

    /**
     * isPrompt defaults to true, so text added without the flag counts as a new prompt once sent.
     */
    fun addTextToBean(text: String?, isPrompt: Boolean = true) {
        postNewComposition(
            getCurrentComposition().beanComposition.copy(title = text, containNewPrompt = isPrompt)
        )
    }

    /**
     * A null uri removes the image right away. Otherwise the image is saved off the main thread
     * and the loading flag is cleared whether the save succeeds or fails.
     */
    fun addImageToBean(imageUri: Uri?) {
        if (imageUri == null) {
            postNewComposition(
                getCurrentComposition().beanComposition.copy(image = null)
            )
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            imageLoadingLiveData.postValue(true)

            val imageResponse = saveImageLocallyUseCase.run(imageUri)
            if (imageResponse is Response.Success) {
                postNewComposition(
                    getCurrentComposition().beanComposition.copy(image = imageResponse.data)
                )
                imageLoadingLiveData.postValue(false)
            } else if (imageResponse is Response.Failure) {
                imageLoadingLiveData.postValue(false)
                Timber.e(imageResponse.error.cause, "unable to load image")
            }
        }
    }

    fun changeGradient() {
        // The pre-increment means each call passes a new index, 1, 2, 3 and so on.
        val r = GradientGenerator.getRandomGradient(++currentGradientItem)
        postNewComposition(
            getCurrentComposition().beanComposition.copy(gradient = r)
        )
    }

    fun randomPrompt() {
        // Another of the group's prompts than the one on the card; nothing when there is none.
        val currentTitle = beanComposition.value?.beanComposition?.title
        val prompt = prompts.filter { it.text != currentTitle }.randomOrNull() ?: return
        postNewComposition(getCurrentComposition().beanComposition.copy(title = prompt.text))
    }

    /**
     * The authority is the package name plus ".provider", which has to match a FileProvider
     * declared for the app. The !! throws when createImageFile returns null.
     */
    @Throws(IOException::class)
    fun getTempImageUri(context: Context): Uri {
        return FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            ImageUtils.createImageFile(context)!!
        )
    }

    /**
     * Changes only the composition part of the card, keeping user, group, avatar and the other
     * fields from getCurrentComposition.
     */
    private fun postNewComposition(newComposition: BeanComposition) {
        if (newComposition.isEmpty()) {
            beanCompositionLiveData.postValue(null)
        } else {
            val newCurrentComposition = getCurrentComposition().copy(newComposition)
            beanCompositionLiveData.postValue(newCurrentComposition)
        }
    }

    /**
     * The callback posts Premium or Freemium from whatever thread premiumDataSource calls it on,
     * which is why postValue is used.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            premiumDataSource.refresh {
                userLiveData.postValue(if (premiumDataSource.isPremium()) UserViewState.Premium else UserViewState.Freemium)
            }
        }
    }

    /**
     * The prompt count is compared with freeCreateGroupsCount; for example, a count of 3 against a
     * value of 3 returns true.
     */
    fun isMaxPromptReach(): Boolean {
        return premiumDataSource.getCurrentPromptCount() >= remoteConfigDataSource.freeCreateGroupsCount()
    }

    /**
     * Called by send after a successful send of a card with a new prompt, and also callable from
     * outside.
     */
    fun incrementPromptCount() {
        premiumDataSource.incrementCurrentPromptCount()
    }

    /**
     * The configured value is scaled by 1000, so a premium limit of 60 gives 60000, matching the
     * division by 1000 in stopRecording.
     */
    fun getBeanMaxDuration(): Long {
        return (if (premiumDataSource.isPremium()) remoteConfigDataSource.recordingMaximumDurationPremium() else remoteConfigDataSource.recordingMaximumDuration()) * 1000
    }
}
