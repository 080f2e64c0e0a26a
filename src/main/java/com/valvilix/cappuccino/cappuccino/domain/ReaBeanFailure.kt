/*
 * Sealed feature failures for reading beans; NoBean is one shared instance carrying internalCode
 * 10301.
 */
package com.valvilix.cappuccino.cappuccino.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class ReaBeanFailure(
    internalCode: Int? = null,
    val error: Throwable? = null
) : Failure.FeatureFailure(internalCode = internalCode) {

    object NoBean : ReaBeanFailure(internalCode = 10301)
}
