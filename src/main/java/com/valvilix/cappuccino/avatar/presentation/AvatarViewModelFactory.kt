/*
 * Builds AvatarViewModel for ViewModelProvider from the injected UserManager and
 * UploadAvatarUseCase. isUpdate must be set before the provider first calls create, because its
 * current value is passed into the constructor.
 */
package com.valvilix.cappuccino.avatar.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.avatar.domain.UploadAvatarUseCase
import com.valvilix.cappuccino.core.domain.UserManager
import javax.inject.Inject

class AvatarViewModelFactory @Inject constructor(
    private val userManager: UserManager,
    private val uploadAvatarUseCase: UploadAvatarUseCase
) : ViewModelProvider.Factory {

    var isUpdate = false

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that AvatarViewModel can be assigned to gets one; other classes
        // throw IllegalArgumentException.
        return if (modelClass.isAssignableFrom(AvatarViewModel::class.java)) {
            AvatarViewModel(userManager, uploadAvatarUseCase, isUpdate) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
