/*
 * Defines verification failures. NoEnabledProviders carries internal code 3000 and the
 * phone-number-disabled message, with no exception or auth code.
 */
package com.valvilix.cappuccino.login.domain

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.exception.ErrorMessage
import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class VerifyError(internalCode: Int? = null, humanReadableMessage: ErrorMessage? = null) : Failure.FeatureFailure(internalCode, humanReadableMessage) {
    class NoEnabledProviders : Failure.FeatureFailure(3000, ErrorMessage.StringResError(R.string.phone_number_disabled))
}
