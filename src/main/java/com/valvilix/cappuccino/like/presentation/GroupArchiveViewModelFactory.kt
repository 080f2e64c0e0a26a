/*
 * Builds GroupArchiveViewModel from the injected use cases and a group id that the caller sets.
 */
package com.valvilix.cappuccino.like.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.like.domain.GetCappuccinoUrlUseCase
import com.valvilix.cappuccino.like.domain.GetGroupLikedUseCase

import javax.inject.Inject

open class GroupArchiveViewModelFactory @Inject constructor(
    private val likedUseCase: GetGroupLikedUseCase,
    private val getCappuccinoUrlUseCase: GetCappuccinoUrlUseCase
) : ViewModelProvider.Factory {

    /**
     * Must be assigned before create runs, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupId: String

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Only classes that GroupArchiveViewModel can be assigned to are built, and any other
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(GroupArchiveViewModel::class.java))
            return GroupArchiveViewModel(
                likedUseCase,
                getCappuccinoUrlUseCase,
                groupId
            ) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
