/*
 * Lists the states that AvatarViewModel posts: Idle with optional name and avatar, uploading and
 * uploaded markers, and UploadError wrapping a Failure.
 */
package com.valvilix.cappuccino.avatar.presentation

import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class AvatarViewState() {
    class Idle(val userName: String? = null, val avatarRef: UserAvatar? = null) : AvatarViewState()
    object AvatarUploading : AvatarViewState()
    object AvatarUploaded : AvatarViewState()
    class UploadError(val failure: Failure) : AvatarViewState()
}
