/*
 * Drives the current-cappuccino screen by publishing one CappuccinoViewState stream that moves
 * from Loading to a model, an empty state or a countdown to the first cappuccino. Construction
 * starts the first fetch, and refresh forces another one but does nothing until that first load
 * returns. Like flips the liked flag on screen first and rolls it back if the use case fails,
 * while play drops the shown cappuccino from the unread queue held by the user manager. Each state
 * combines the use-case result with user-manager fields and is published with postValue.
 */
package com.valvilix.cappuccino.cappuccino.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.cappuccino.domain.GetCurrentCappuccinoFailure
import com.valvilix.cappuccino.cappuccino.domain.GetCurrentCappuccinoUseCase
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.like.domain.LikeUseCase
import com.valvilix.cappuccino.utils.expirationDate
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval
import timber.log.Timber

class CappuccinoViewModel @Inject constructor(
    private val getCurrentCappuccinoUseCase: GetCurrentCappuccinoUseCase,
    private val likeUseCase: LikeUseCase,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Set from the start of the initial load until its result is a Success or a Failure; refresh
     * returns immediately while it is true.
     */
    private var isLoading = false

    /**
     * Sole writer of the screen state; postValue delivers on the main thread and, when several
     * posts land before dispatch, observers get only the last one.
     */
    private var cappucinoLiveData = MutableLiveData<CappuccinoViewState>()
    val cappuccino: LiveData<CappuccinoViewState> = cappucinoLiveData

    /**
     * Starts the initial fetch as soon as the ViewModel is built, so each instance loads once
     * without a call from the screen.
     */
    init {
        init()
    }

    /**
     * Null for every state except a displayed model; it reads the LiveData value, so a state
     * posted but not yet dispatched is not seen.
     */
    private fun getCurrentCappuccinoId(): String? {
        return when (val cappuccinoViewState = cappuccino.value) {
            is CappuccinoViewState.CappuccinoModelView -> cappuccinoViewState.id
            else -> null
        }
    }

    // Unread count, not counting the cappuccino currently displayed
    private fun getBadgeCount(): Int {
        val unreadCappuccinoCount = userManager.unreadCappuccino
        // Example: three unread with the shown one among them gives 2. The id comes from the state
        // already held, not the model being built, so while Loading nothing is subtracted.
        val isCurrentCappuccinoUnread = userManager.unreadCappuccinos.any { it.id == this.getCurrentCappuccinoId() }
        return if (isCurrentCappuccinoUnread) {
            unreadCappuccinoCount - 1
        } else {
            unreadCappuccinoCount
        }
    }

    fun play() {
        val currentId = getCurrentCappuccinoId()
        // set queue
        userManager.unreadCappuccinos = userManager.unreadCappuccinos.filter { it.id != currentId }
    }

    fun like(item: CappuccinoViewState.CappuccinoModelView) {

        // log event
        Amplitude.getInstance().logEvent("like_cappuccino")

        // instant feedback
        viewModelScope.launch {
            // Apart from item's id, everything is copied from the state currently held; with no
            // model displayed the coroutine ends before the use case is called.
            val cappuccinoViewState =
                cappuccino.value as? CappuccinoViewState.CappuccinoModelView ?: return@launch

            val id = item.id
            val previousState = cappuccinoViewState.liked

            // Posted before the network call so the UI reacts at once: liked=false shows as true
            // while run(id, true) is in flight.
            cappuccinoViewState.copy(
                liked = previousState.not()
            ).let {
                cappucinoLiveData.postValue(it)
            }

            // call use case
            when (val result = likeUseCase.run(id, previousState.not())) {
                is Response.Success -> Timber.i("Like (effectively) done for cappuccino $id")
                is Response.Failure -> {
                    Timber.e(result.error, "unable to like cappuccino $id")
                    // Re-posts the pre-tap snapshot with liked restored, overwriting anything
                    // posted in the meantime.
                    cappuccinoViewState.copy(
                        liked = previousState
                    ).let {
                        cappucinoLiveData.postValue(it)
                    }
                }
            }
        }
    }

    private fun init() {
        isLoading = true
        viewModelScope.launch {
            // The header fields and badge are shown before the fetch returns; with no group the
            // name is an empty string.
            cappucinoLiveData.postValue(
                CappuccinoViewState.Loading(
                    userManager.fullName,
                    userManager.currentGroup,
                    userManager.currentGroup?.name ?: "",
                    getBadgeCount()
                )
            )

            // Called without the flag that refresh passes as true.
            val result = getCurrentCappuccinoUseCase.get()

            if (result is Response.Success) {
                // Cleared on either outcome, so refresh works again even after a failure.
                isLoading = false
                val group = userManager.currentGroup
                // An empty success leads to the same empty state as a NoCappuccino failure; other
                // failures are only logged and leave Loading on screen.
                if (!result.data.isEmpty()) {
                    val model = CappuccinoViewState.CappuccinoModelView(
                        id = result.data.id,
                        url = result.data.url,
                        name = userManager.fullName,
                        pickedDate = result.data.date,
                        expire = getExpirationDate(),
                        group = group,
                        timeline = result.data.timelines,
                        badge = getBadgeCount(),
                        liked = result.data.liked
                    )

                    cappucinoLiveData.postValue(model)
                } else {
                    Timber.d("Set empty cappuccino with response success")
                    setEmptyState()
                }
            } else if (result is Response.Failure) {
                isLoading = false
                if (result.error == GetCurrentCappuccinoFailure.NoCappuccino) {
                    Timber.d("Set empty cappuccino with response error")
                    setEmptyState()
                } else {
                    Timber.e(result.error)
                }
            }
        }
    }

    fun refresh() {
        if (isLoading) return
        // Posts no Loading state, so current content stays visible, and does not set isLoading, so
        // refreshes may overlap.
        viewModelScope.launch {
            val result = getCurrentCappuccinoUseCase.get(true)

            if (result is Response.Success) {
                if (!result.data.isEmpty()) {
                    val group = userManager.currentGroup

                    // Unlike init, this model sets fakePrompt from group.hasPrompts, false when
                    // there is no group.
                    val model = CappuccinoViewState.CappuccinoModelView(
                        id = result.data.id,
                        url = result.data.url,
                        name = userManager.fullName,
                        pickedDate = result.data.date,
                        expire = getExpirationDate(),
                        group = group,
                        timeline = result.data.timelines,
                        badge = getBadgeCount(),
                        fakePrompt = group?.hasPrompts ?: false,
                        liked = result.data.liked
                    )
                    //  don't update cappucino state if same content
                    val alreadyUpToDate: Boolean =
                        cappucinoLiveData.value is CappuccinoViewState.CappuccinoModelView &&
                            (cappucinoLiveData.value as CappuccinoViewState.CappuccinoModelView).id == model.id &&
                            (cappucinoLiveData.value as? CappuccinoViewState.CappuccinoModelView)?.url == model.url &&
                            (cappucinoLiveData.value as? CappuccinoViewState.CappuccinoModelView)?.expire == model.expire

                    // Only id, url and expire are compared, so a refresh that changes only liked,
                    // timeline or badge is not posted.
                    if (!alreadyUpToDate) {
                        cappucinoLiveData.postValue(model)
                    }
                } else {
                    Timber.d("Set empty cappuccino with response success")
                    setEmptyState()
                }
            } else if (result is Response.Failure) {
                // As in init, other failures are only logged and the current state stays.
                if (result.error == GetCurrentCappuccinoFailure.NoCappuccino) {
                    Timber.d("Set empty cappuccino with response error")
                    setEmptyState()
                } else {
                    Timber.e(result.error)
                }
            }
        }
    }

    private fun setEmptyState() {
        val group = userManager.currentGroup
        val brewTime = userManager.currentUser?.brewTime
        // Without a brew time or a group it falls back to CappuccinoEmpty; with both, a countdown
        // is shown only when the group reports that now is before the first mix.
        val model = when {
            brewTime == null || group == null -> {
                CappuccinoViewState.CappuccinoEmpty(
                    getExpirationDate(),
                    userManager.currentGroup,
                    getBadgeCount(),
                )
            }
            else -> {
                if (group.isNowBeforeFirstMix(brewTime)) {
                    // Start of today in the group's zone (device zone if the group has none), plus
                    // one day, plus brewTime minutes: brewTime 480 gives 08:00 tomorrow in that
                    // zone.
                    val firstMixTime: DateTime =
                        DateTime(DateTimeZone.forID((group.timeZone ?: TimeZone.getDefault()).id))
                            .withTimeAtStartOfDay()
                            .toDateTime()
                            .plusDays(1)
                            .plusMinutes(brewTime)

                    // Milliseconds from now until that instant; Joda's Interval throws if the end
                    // precedes the start.
                    val timeBeforeFirstCappuccino = Interval(DateTime(), firstMixTime).toDuration().millis
                    CappuccinoViewState.NoFirstCappuccinoFirstTime(
                        timeBeforeFirstCappuccino,
                        userManager.currentGroup,
                        getBadgeCount()
                    )
                } else {
                    CappuccinoViewState.CappuccinoEmpty(
                        getExpirationDate(),
                        userManager.currentGroup,
                        getBadgeCount(),
                    )
                }
            }
        }

        cappucinoLiveData.postValue(model)
    }

    /**
     * Null unless the user has a brew time and the group has a time zone; unlike the countdown, no
     * default zone is used. This value feeds refresh's up-to-date check.
     */
    private fun getExpirationDate(): Date? {
        val group = userManager.currentGroup
        return userManager.currentUser?.brewTime?.let {
            group?.timeZone?.let { timeZone ->
                expirationDate(timeZone, it)
            }
        }
    }
}
