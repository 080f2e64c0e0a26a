/*
 * Drives the user-name screen, which either creates a new user or renames the current one,
 * depending on the isUpdate flag fixed at construction. Each submission posts Loading, calls the
 * matching use case in viewModelScope, logs an analytics event and then posts UserCreated, or
 * InitError carrying the failure. After a successful rename the current group is also fetched
 * before the screen is told it is done.
 */
package com.valvilix.cappuccino.name.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase
import com.valvilix.cappuccino.name.domain.CreateUserUseCase
import com.valvilix.cappuccino.name.domain.UpdateUserUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class UserNameViewModel @Inject constructor(
    private val createUserUseCase: CreateUserUseCase,
    private val userNameUseCase: UpdateUserUseCase,
    private val getCurrentGroupUseCase: GetCurrentGroupUseCase,
    private val isUpdate: Boolean = false,
    userManager: UserManager
) : ViewModel() {

    private var stateLiveData = MutableLiveData<UserNameViewState>()
    /**
     * Exposes the same object as read-only, so the screen observes states but cannot post them.
     */
    val state = stateLiveData as LiveData<UserNameViewState>

    init {
        if (isUpdate) {
            // In update mode the field starts filled with the user's current full name, while
            // create mode starts empty.
            stateLiveData.postValue(UserNameViewState.Idle(userManager.fullName))
            Analytics.log("update_username_screen")
        } else {
            stateLiveData.postValue(UserNameViewState.Idle())
            Analytics.log("create_username_screen", mapOf("source" to "on_boarding"))
        }
    }

    /**
     * Each call launches a new coroutine, so repeated submissions run their requests concurrently.
     */
    fun withName(name: String) {
        if (isUpdate) updateUserName(name) else createUserWithName(name)
    }

    private fun updateUserName(name: String) {
        viewModelScope.launch {
            stateLiveData.postValue(UserNameViewState.Loading)

            when (val updatedUserResponse = userNameUseCase.get(name)) {
                is Response.Success -> {
                    Analytics.log("update_username_success")
                    // Success is posted only after this fetch returns, whatever its result.
                    val groupResponse = getCurrentGroupUseCase.get(true)
                    // A failed group refresh is only logged; the name update still counts as done
                    when (groupResponse) {
                        is Response.Success -> stateLiveData.postValue(UserNameViewState.UserCreated)
                        is Response.Failure -> {
                            (groupResponse.error as? Failure.Error)
                                ?.cause
                                ?.let(Timber::e)

                            // UserCreated also serves the rename case, so the screen handles both
                            // flows with one finished state.
                            stateLiveData.postValue(
                                UserNameViewState.UserCreated
                            )
                        }
                    }
                }

                is Response.Failure -> {
                    Analytics.log("update_username_failure")
                    // Only a Failure.Error with a cause is logged to Timber; other failure kinds
                    // reach the screen without a log entry.
                    stateLiveData.postValue(UserNameViewState.InitError(updatedUserResponse.error))
                    (updatedUserResponse.error as? Failure.Error)
                        ?.cause
                        ?.let(Timber::e)
                }
            }
        }
    }

    private fun createUserWithName(name: String) {
        viewModelScope.launch {
            stateLiveData.postValue(UserNameViewState.Loading)
            when (val createdUserResponse = createUserUseCase.get(name)) {
                is Response.Success -> {
                    Analytics.log("create_username_success")
                    // Token registration inside the use case has already finished by the time this
                    // is posted.
                    stateLiveData.postValue(UserNameViewState.UserCreated)
                }

                is Response.Failure -> {
                    Analytics.log("create_username_failure")
                    stateLiveData.postValue(UserNameViewState.InitError(createdUserResponse.error))

                    (createdUserResponse.error as? Failure.Error)
                        ?.cause
                        ?.let(Timber::e)
                }
            }
        }
    }

}
