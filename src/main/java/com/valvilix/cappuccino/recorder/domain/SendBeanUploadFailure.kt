/*
 * The only upload failure that done can return.
 */
package com.valvilix.cappuccino.recorder.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class SendBeanUploadFailure : Failure.FeatureFailure() {
    object UploadFail: SendBeanUploadFailure()
}
