/*
 * Drives the join screen. It exposes a read-only state stream that starts at Idle. Each join
 * request posts Loading, then either GroupJoined or InitError, depending on the use case result.
 * The work runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.valvilix.cappuccino.join.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.join.domain.JoinGroupUseCase

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class JoinGroupViewModel @Inject constructor(private val joinGroupUseCase: JoinGroupUseCase) :
    ViewModel() {

    private var stateLiveData: MutableLiveData<JoinGroupViewState> = MutableLiveData()
    val state: LiveData<JoinGroupViewState> = stateLiveData

    init {
        // postValue hands the value to the main thread, so observers get Idle asynchronously
        // rather than during construction.
        stateLiveData.postValue(JoinGroupViewState.Idle)
        Analytics.log("group_gate_screen")
    }

    fun joinGroupWithCode(code: String) {
        viewModelScope.launch {
            stateLiveData.postValue(JoinGroupViewState.Loading)
            when (val response = joinGroupUseCase.run(code)) {
                is Response.Success -> stateLiveData.postValue(JoinGroupViewState.GroupJoined)
                is Response.Failure -> {
                    Analytics.log("join_group_failure")
                    val error = response.error
                    stateLiveData.postValue(JoinGroupViewState.InitError(error))
                    // Only a Failure.Error that has a cause is logged; every other failure only
                    // reaches the view.
                    if (error is Failure.Error) error.cause?.let { Timber.e(it) }
                }
            }
        }
    }
}
