/*
 * Defines the states of the create-prompt screen, each of which may carry the user's avatar in the
 * shared base property.
 */
package com.valvilix.cappuccino.prompt.presentation

import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class CreatePromptViewState(val userAvatar: UserAvatar? = null) {
    class Idle(val groupId: String, userAvatar: UserAvatar?) : CreatePromptViewState(userAvatar)

    class Sending(val groupId: String, val message: String, userAvatar: UserAvatar?) :
        CreatePromptViewState(userAvatar)

    /**
     * Carries no group, message or avatar, so userAvatar is null.
     */
    object Sent : CreatePromptViewState()

    class PromptError(
        val failure: Failure,
        val lastMessage: String,
        val fromGallery: Boolean,
        userAvatar: UserAvatar? = null,
    ) :
        CreatePromptViewState(userAvatar)
}
