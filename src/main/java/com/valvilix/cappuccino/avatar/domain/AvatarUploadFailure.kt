/*
 * Defines avatar upload failures as feature failures, each passing its numeric internal code to
 * the parent failure.
 */
package com.valvilix.cappuccino.avatar.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class AvatarUploadFailure(internalCode: Int? = null) : Failure.FeatureFailure(internalCode) {
    /**
     * The upload use case returns this when the avatar configuration is not an AvatarFeature.
     */
    object AvatarFeatureNoConfigured : AvatarUploadFailure(30000)
    class UploadFailed(exception: Exception? = null) : AvatarUploadFailure(30101)
    class UploadUnsuccessful(exception: Exception? = null) : AvatarUploadFailure(30101)
}
