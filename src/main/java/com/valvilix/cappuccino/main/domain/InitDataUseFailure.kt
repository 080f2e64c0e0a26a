/*
 * Failures for loading launch data, each passing a fixed numeric code to FeatureFailure; the class
 * variants also carry the throwable that caused them, which may be null.
 */
package com.valvilix.cappuccino.main.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class InitDataUseFailure(code: Int? = null, val error: Throwable? = null) :
    Failure.FeatureFailure(code) {
    object UserPinIsEmpty : InitDataUseFailure(10001)
    object NoGroupIdForUser : InitDataUseFailure(10002)
    class GetGroupError(error: Throwable?) : InitDataUseFailure(1003, error)
    class GetUserError(error: Throwable?) : InitDataUseFailure(1004, error)
    class NoGroupError(error: Throwable) : InitDataUseFailure(1005, error)
    class NoToken(error: Throwable) : InitDataUseFailure(1006, error)
}
