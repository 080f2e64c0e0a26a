/*
 * Creates a LoginViewModel from the ValidateAuthenticationUseCase and SignInManager injected into
 * the factory; every create call builds a new view model over those same two objects.
 */
package com.valvilix.cappuccino.login.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.login.domain.SignInManager
import com.valvilix.cappuccino.login.domain.ValidateAuthenticationUseCase
import javax.inject.Inject

/**
 * Builds the LoginViewModel shared by the onboarding activity and its phone sign-in fragments.
 */
class LoginViewModelFactory @Inject constructor(
    private val validateUseCase: ValidateAuthenticationUseCase,
    private val signInManager: SignInManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws for any class that LoginViewModel is not assignable to; ViewModel itself passes
        // and receives a LoginViewModel.
        if (!modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return LoginViewModel(validateUseCase, signInManager) as T
    }
}
