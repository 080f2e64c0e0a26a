/*
 * Creates JoinGroupViewModel with the injected use case for a ViewModelProvider. It rejects any
 * class that JoinGroupViewModel is not assignable to.
 */
package com.valvilix.cappuccino.join.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.join.domain.JoinGroupUseCase

import javax.inject.Inject

open class JoinGroupViewModelFactory @Inject constructor(private val useCase: JoinGroupUseCase) :
    ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because modelClass is JoinGroupViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(JoinGroupViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return JoinGroupViewModel(useCase) as T
    }
}
