/*
 * Builds the group-creation view model from injected use cases, the user manager and
 * configuration, plus two values the caller sets on this factory. Set group and segmentation
 * before the provider first calls create, because they are read only then.
 */
package com.valvilix.cappuccino.group.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.group.domain.CreateGroupUseCase
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase
import javax.inject.Inject

class CreateGroupViewModelFactory
@Inject constructor(
    private val generateGroupInviteUseCase: GenerateGroupInviteUseCase,
    private val createGroupUseCase: CreateGroupUseCase,
    val userManager: UserManager,
    private val configuration: Configuration
) : ViewModelProvider.Factory {
    
    // Passed into the view model at creation, so reassigning these afterwards does not change an
    // already built instance.
    var group: Group? = null
    var segmentation: GroupSegmentation? = null
    
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself returns a
        // CreateGroupViewModel as well.
        if (modelClass.isAssignableFrom(CreateGroupViewModel::class.java)) {
            return CreateGroupViewModel(createGroupUseCase, generateGroupInviteUseCase, userManager, group, segmentation, configuration) as T
        }
        
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
