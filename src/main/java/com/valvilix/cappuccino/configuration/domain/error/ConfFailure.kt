/*
 * Groups configuration failures into a sealed hierarchy of Failure.Error, so callers can match
 * them exhaustively. Each subclass passes an optional message and cause up to Failure.Error.
 */
package com.valvilix.cappuccino.configuration.domain.error

import com.valvilix.cappuccino.base.functional.exception.Failure

sealed class ConfFailure(errorMessage: String? = null, cause: Throwable? = null) :
    Failure.Error(errorMessage = errorMessage, cause = cause) {

    class Invalid(errorMessage: String?, e: Throwable) :
        ConfFailure(errorMessage = errorMessage, cause = e)

    /**
     * DoesNotExist carries neither a message nor a cause.
     */
    class DoesNotExist :
        ConfFailure()

    /**
     * ErrorSave always carries the same fixed message.
     */
    class ErrorSave :
        ConfFailure(errorMessage = "Can't save conf")

    class ParsingError(errorMessage: String?, e: Throwable) :
        ConfFailure(errorMessage = errorMessage, cause = e)

    class ConfLoadFromNetwork(errorMessage: String?) :
        ConfFailure(errorMessage = errorMessage)
}
