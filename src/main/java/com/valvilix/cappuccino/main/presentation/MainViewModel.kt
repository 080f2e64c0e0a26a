/*
 * Drives the main screen: on creation it posts whether a paywall explanation is due and the stored
 * unlock time, then loads user data through InitDataUseCase. Results reach observers through state
 * as Loading, then Ready or InitError. unlockTime follows both the loaded user and optimistic
 * edits, which are rolled back on failure. The loading flag keeps loads from overlapping, and a
 * successful load also sends the push token.
 */
package com.valvilix.cappuccino.main.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.main.domain.InitDataUseCase
import com.valvilix.cappuccino.main.domain.InitDataUseFailure
import com.valvilix.cappuccino.push.SendTokenUseCase
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.domain.UpdateUnlockTimeUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel @Inject constructor(
    private val initDataUseCase: InitDataUseCase,
    private val sendTokenUseCase: SendTokenUseCase,
    private val unlockTimeUseCase: UpdateUnlockTimeUseCase,
    private val userManager: UserManager,
    private val premiumDataSource: PremiumDataSource
) : ViewModel() {

    private var group: Group? = null
    /**
     * Set before a load launches and cleared on either outcome, so calls to initUserData while one
     * is running return at once.
     */
    var loading = false

    private val readyLiveData = MutableLiveData<MainViewState>()
    private val paywallExplainLiveDate = MutableLiveData<Boolean>()
    private val unlockTimeLiveData = MutableLiveData<Int>()

    /**
     * Read once when the view model is built.
     */
    val userId = userManager.userId
    val state: LiveData<MainViewState> = readyLiveData
    val paywallExplainState: LiveData<Boolean> = paywallExplainLiveDate
    val unlockTime: LiveData<Int> = unlockTimeLiveData

    /**
     * Runs on creation, so the first load starts without the screen calling init or retry.
     */
    init {
        paywallExplainLiveDate.postValue(premiumDataSource.needToShowPaywallExplanation())
        // Fall back to the default unlock time when the user has none
        val currentUnlockTime = userManager.currentUser?.unlockTime ?: 480
        unlockTimeLiveData.postValue(currentUnlockTime)
        initUserData()
    }

    fun retry() {
        initUserData()
    }

    /**
     * Only loads when no current user is held; retry reloads regardless, though both still skip
     * while a load is in flight.
     */
    fun init() {
        if (userManager.currentUser == null) {
            initUserData()
        }
    }

    /**
     * Optimistic update: the new value is posted first and the earlier one restored if the use
     * case fails, with the failure also surfaced as InitError on state, the same channel as load
     * errors. Example: at 480, changeUnlockTime(600) shows 600, then 480 again on failure.
     */
    fun changeUnlockTime(unlockTime: Int) {
        // Captured before posting so the rollback has the earlier value; when it is null, no
        // rollback happens.
        val initialUnlockTime = unlockTimeLiveData.value
        unlockTimeLiveData.postValue(unlockTime)
        viewModelScope.launch {
            val response = unlockTimeUseCase.get(unlockTime)
            if (response is Response.Success) {
                Timber.i("Unlock time changed")
            } else if (response is Response.Failure) {
                initialUnlockTime?.let { unlockTimeLiveData.postValue(it) }
                Timber.e(response.error)
                readyLiveData.postValue(MainViewState.InitError(response.error))
            }
        }
    }

    private fun initUserData() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            readyLiveData.postValue(MainViewState.Loading)
            val response = initDataUseCase.run()
            if (response is Response.Success) {
                // Read again after the load, since the current user may have changed; the same 480
                // fallback is used as at creation.
                val currentUnlockTime = userManager.currentUser?.unlockTime ?: 480
                unlockTimeLiveData.postValue(currentUnlockTime)
                loading = false
                // Keeps only the first group of the result, or null for an empty list.
                group = response.data.firstOrNull()
                Timber.i("Reload Init success")
                readyLiveData.postValue(MainViewState.Ready)
                // Called after Ready is posted, so the screen does not wait on token sending.
                sendTokenUseCase.send()
            } else if (response is Response.Failure) {
                loading = false
                readyLiveData.postValue(MainViewState.InitError(response.error))
                // Each listed failure is logged as is; for a generic Failure.Error only its cause
                // is logged, and nothing at all when that cause is null.
                when (val failure = response.error) {
                    is InitDataUseFailure.GetGroupError -> Timber.e(failure)
                    is InitDataUseFailure.NoGroupError -> Timber.e(failure)
                    is InitDataUseFailure.NoGroupIdForUser -> Timber.e(failure)
                    is InitDataUseFailure.UserPinIsEmpty -> Timber.e(failure)
                    is InitDataUseFailure.GetUserError -> Timber.e(failure)
                    is Failure.Error -> failure.cause?.let { Timber.e(it) }
                }
            }
        }
    }

    fun setCurrentPromptCount(dailyPromptCount: Int) {
        premiumDataSource.setPromptCount(dailyPromptCount)
    }

    fun explanationHasBeenShown() {
        premiumDataSource.explanationHasBeenShown()
        // Each Ready state observes this again: once shown, the explanation is not due any more.
        paywallExplainLiveDate.postValue(false)
    }
}
