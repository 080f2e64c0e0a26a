/*
 * Creates GroupViewModel for a ViewModelProvider, passing it the five injected dependencies, since
 * the ViewModel cannot be built without arguments.
 */
package com.valvilix.cappuccino.grouppage.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase
import com.valvilix.cappuccino.grouppage.domain.KickFromGroupUseCase
import com.valvilix.cappuccino.grouppage.domain.LeaveGroupUseCase
import com.valvilix.cappuccino.grouppage.domain.RenameGroupUseCase
import javax.inject.Inject

class GroupViewModelFactory @Inject constructor(
    private val getCurrentGroupUseCase: GetCurrentGroupUseCase,
    private val leaveGroupUseCase: LeaveGroupUseCase,
    private val kickFromGroupUseCase: KickFromGroupUseCase,
    private val renameGroupUseCase: RenameGroupUseCase,
    private val userManager: UserManager
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is GroupViewModel or one of its supertypes,
        // such as ViewModel. The unchecked cast to T relies on that.
        if (modelClass.isAssignableFrom(GroupViewModel::class.java)) {
            return GroupViewModel(
                getCurrentGroupUseCase,
                leaveGroupUseCase,
                kickFromGroupUseCase,
                renameGroupUseCase,
                userManager
            ) as T
        }
        // A request for any other ViewModel class fails here instead of returning something
        // unusable.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
