/*
 * Failures raised while loading groups; UnsetGroups reports internal code 3001 with an optional
 * cause.
 */
package com.valvilix.cappuccino.home.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class GetGroupFailure(internalCode: Int? = null, val error: Throwable? = null) : Failure.FeatureFailure(internalCode) {
    class UnsetGroups(error: Throwable? = null) : GetGroupFailure(3001, error)
}
