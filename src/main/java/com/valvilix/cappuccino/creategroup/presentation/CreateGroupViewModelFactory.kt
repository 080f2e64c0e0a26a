/*
 * Builds CreateGroupViewModel instances from the injected use cases, user manager and
 * configuration, plus whatever group and segmentation are set at that moment. A non-null group
 * makes the view model skip naming and start generating an invite.
 */
package com.valvilix.cappuccino.creategroup.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.creategroup.domain.CreateGroupUseCase
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase

import javax.inject.Inject

class CreateGroupViewModelFactory @Inject constructor(
    private val generateGroupInviteUseCase: GenerateGroupInviteUseCase,
    private val createGroupUseCase: CreateGroupUseCase,
    val userManager: UserManager,
    private val configuration: Configuration
) : ViewModelProvider.Factory {

    /**
     * Read only inside create, so these must be assigned before the view model is first requested.
     * Later changes do not reach a view model that already exists.
     */
    var group: Group? = null
    var segmentation: GroupSegmentation? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CreateGroupViewModel::class.java)) {
            return CreateGroupViewModel(
                createGroupUseCase,
                generateGroupInviteUseCase,
                userManager,
                group,
                segmentation,
                configuration
            ) as T
        }
        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
