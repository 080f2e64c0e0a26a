/*
 * Builds UserNameViewModel instances from injected use cases, handing each the current value of
 * the mutable isUpdate flag. The flag is read at creation time, so it has to be set before the
 * ViewModelProvider first asks for the model; later changes do not reach a model that already
 * exists.
 */
package com.valvilix.cappuccino.name.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase
import com.valvilix.cappuccino.name.domain.CreateUserUseCase
import com.valvilix.cappuccino.name.domain.UpdateUserUseCase
import javax.inject.Inject

class UserNameViewModelFactory @Inject constructor(
    private val useCase: CreateUserUseCase,
    private val userNameUseCase: UpdateUserUseCase,
    private val groupUseCase: GetCurrentGroupUseCase,
    private val userManager: UserManager,
) :
    ViewModelProvider.Factory {

    var isUpdate: Boolean = false

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserNameViewModel::class.java)) {
            return UserNameViewModel(
                useCase,
                userNameUseCase,
                groupUseCase,
                isUpdate,
                userManager
            ) as T
        }
        // Requests for any other ViewModel class fail here instead of returning a model of the
        // wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
