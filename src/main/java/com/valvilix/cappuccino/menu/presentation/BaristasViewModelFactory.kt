/*
 * Builds BaristasViewModel from the injected use cases and UserManager, so a ViewModelProvider can
 * create it despite its constructor arguments.
 */
package com.valvilix.cappuccino.menu.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.menu.domain.GetCurrentGroupUseCase
import com.valvilix.cappuccino.menu.domain.LeaveGroupUseCase

import javax.inject.Inject

class BaristasViewModelFactory @Inject constructor(
    private val getCurrentGroupUseCase: GetCurrentGroupUseCase,
    private val leaveGroupUseCase: LeaveGroupUseCase,
    private val userManager: UserManager
) : ViewModelProvider.Factory {
    /**
     * T is erased at runtime, so the cast is unchecked; the assignability test guards it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Passes for BaristasViewModel or any supertype of it; any other class reaches the
        // exception.
        if (modelClass.isAssignableFrom(BaristasViewModel::class.java)) {
            return BaristasViewModel(getCurrentGroupUseCase, leaveGroupUseCase, userManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
