/*
 * Builds InviteFriendsViewModel for the lifecycle provider, using the injected repository and user
 * manager.
 */
package com.valvilix.cappuccino.phonebook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository

import javax.inject.Inject

class InviteFriendsViewModelFactory @Inject constructor(
    private val phoneBookRepository: PhoneBookRepository,
    private val userManager: UserManager
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast is guarded by isAssignableFrom, which also accepts supertypes, so asking
     * for ViewModel itself returns this class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InviteFriendsViewModel::class.java)) {
            return InviteFriendsViewModel(
                phoneBookRepository,
                userManager
            ) as T
        }
        // Any unrelated class is rejected here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
