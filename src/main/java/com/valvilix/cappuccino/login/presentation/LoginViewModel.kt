/*
 * Drives phone-number sign-in by publishing LoginViewState values to the screen. withPhone asks
 * the sign-in manager to verify the number and maps its events to states. If a code is sent,
 * withCode checks the code locally, passes it to the sign-in manager and then runs the
 * authentication use case. If the manager reports SignedIn directly, code entry is skipped and the
 * use case runs at once. All work runs on the IO dispatcher within viewModelScope and reports back
 * only through postValue.
 */
package com.valvilix.cappuccino.login.presentation

import android.app.Activity
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.login.domain.SignInManager
import com.valvilix.cappuccino.login.domain.ValidateAuthenticationUseCase
import com.valvilix.cappuccino.login.domain.VerifyEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class LoginViewModel @Inject constructor(
    private val validateUseCase: ValidateAuthenticationUseCase,
    private val signInManager: SignInManager
) : ViewModel() {

    /**
     * postValue is used throughout because most updates come from IO threads; LiveData may drop a
     * value posted just before another, so the screen could see Validated without ever seeing
     * SendingValidation.
     */
    internal val stateLiveData = MutableLiveData<LoginViewState>()
    val state: LiveData<LoginViewState> = stateLiveData

    /**
     * Set before verification starts so the CodeSent state can echo the number back to the screen.
     */
    private var currentPhoneNumber: String? = null

    init {
        stateLiveData.postValue(LoginViewState.Idle)
    }

    fun withPhone(activity: Activity, phone: String) {
        Analytics.log("has_submitted_a_phone_number_ob")
        askCode(activity, phone)
    }

    fun withCode(code: String) {
        Analytics.log("has_submitted_verification_code_ob")
        validateCode(code)
    }

    /**
     * Returns the screen to Idle so a new number can be entered; currentPhoneNumber is left as it
     * was.
     */
    fun reset() {
        stateLiveData.postValue(LoginViewState.Idle)
        Analytics.log("has_requested_new_code_ob")
    }

    private fun askCode(activity: Activity, phone: String) {
        currentPhoneNumber = phone
        stateLiveData.postValue(LoginViewState.SendingCode)
        // Each verify event is handled in arrival order, and one request can post several states,
        // such as CodeSent and later SignedIn.
        viewModelScope.launch(Dispatchers.IO) {
            signInManager.verify(phone, activity).collect {
                when (it) {
                    is VerifyEvent.Error -> {
                        Analytics.log("phone_authentication_failure")
                        stateLiveData.postValue(LoginViewState.InitError(it.error))
                    }
                    VerifyEvent.CodeSent -> {
                        Analytics.log("phone_authentication_success_ob")
                        // Reads the field rather than the phone argument, so after a second
                        // withPhone call this reports the newest number.
                        stateLiveData.postValue(LoginViewState.CodeSent(currentPhoneNumber))
                    }
                    // Verification finished without a typed code, so the flow goes straight to the
                    // use case.
                    VerifyEvent.SignedIn -> {
                        stateLiveData.postValue(LoginViewState.SendingValidation)
                        signIn()
                    }
                }
            }
        }
    }

    private fun validateCode(code: String) {
        // An empty string passes isDigitsOnly, so the length check below is what rejects it.
        if (!TextUtils.isDigitsOnly(code)) {
            stateLiveData.postValue(LoginViewState.InitError(LoginFailure.InvalidVerificationCode))
            return
        }
        // Only exactly six digits go to the network; for example, "12345" or "1234567" fail here.
        if (code.length != 6) {
            stateLiveData.postValue(LoginViewState.InitError(LoginFailure.InvalidVerificationCode))
            return
        }

        stateLiveData.postValue(LoginViewState.SendingValidation)

        viewModelScope.launch(Dispatchers.IO) {
            // Only a successful code sign-in leads to the use case; any Failure is shown as it is.
            when (val result = signInManager.signIn(code)) {
                is Response.Success -> signIn()
                is Response.Failure -> stateLiveData.postValue(LoginViewState.InitError(result.error))
            }
        }
    }

    /**
     * Shared final step for both sign-in paths; a successful result's data tells the screen
     * whether an existing account was found.
     */
    private fun signIn() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = validateUseCase.signIn()) {
                is Response.Success -> {
                    stateLiveData.postValue(LoginViewState.Validated(result.data))
                    Analytics.log("phone_verification_success_ob")
                }
                is Response.Failure -> {
                    // Only Failure.Error values that carry a cause are logged; the state is posted
                    // in every failure case.
                    stateLiveData.postValue(LoginViewState.InitError(result.error))
                    (result.error as? Failure.Error)?.let { it.cause?.let { Timber.e(it) } }
                }
            }
        }
    }
}
