/*
 * Gives ViewModelProvider a GroupHistoryViewModel built with no arguments; the factory itself is
 * injectable.
 */
package com.valvilix.cappuccino.grouphistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class GroupHistoryViewModelFactory @Inject constructor() : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for GroupHistoryViewModel or any of its supertypes, such as ViewModel.
        if (modelClass.isAssignableFrom(GroupHistoryViewModel::class.java)) {
            return GroupHistoryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
