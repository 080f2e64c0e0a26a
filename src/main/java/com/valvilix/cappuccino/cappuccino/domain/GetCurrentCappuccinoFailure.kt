/*
 * Defines the feature failures for fetching the current cappuccino: none available, or a
 * download-URL failure that carries its cause.
 */
package com.valvilix.cappuccino.cappuccino.domain

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class GetCurrentCappuccinoFailure(internalCode: Int? = null, val error: Throwable? = null) : Failure.FeatureFailure(internalCode) {
    object NoCappuccino : GetCurrentCappuccinoFailure(10101)
    class CantDownloadCappuccino(cause: Throwable) : GetCurrentCappuccinoFailure(10102, cause)
}
