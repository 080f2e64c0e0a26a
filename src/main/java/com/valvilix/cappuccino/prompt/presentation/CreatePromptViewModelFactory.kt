/*
 * Builds CreatePromptViewModel from the injected dependencies and a group id that callers must set
 * on the groupId field before the provider calls create.
 */
package com.valvilix.cappuccino.prompt.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.prompt.domain.SendPromptUseCase
import javax.inject.Inject

open class CreatePromptViewModelFactory @Inject constructor(
    private val useCase: SendPromptUseCase,
    private val userManager: UserManager,
) : ViewModelProvider.Factory {

    var groupId: String? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws IllegalArgumentException when groupId was never set. The value is read at each
        // call, so changing it only affects later create calls.
        val groupId = groupId ?: throw IllegalArgumentException("Group id can't be null")
        when {
            // Passes for CreatePromptViewModel or any supertype such as ViewModel itself, and
            // other classes fall through to the exception.
            modelClass.isAssignableFrom(CreatePromptViewModel::class.java) -> {
                @Suppress("UNCHECKED_CAST")
                return CreatePromptViewModel(useCase, userManager, groupId) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
