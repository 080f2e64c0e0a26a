package com.valvilix.cappuccino.base.functional.exception

/**
 * Base Class for handling errors/failures/exceptions.
 * Every feature specific failure should extend [FeatureFailure] class.
 */

sealed class Failure : Throwable() {

    /**
     * All fields are optional. cause overrides Throwable.cause, so it is what getCause reports.
     */
    open class Error(
        val code: Int? = null,
        val backendCode: String? = null,
        val titleMessage: String? = null,
        val errorMessage: String? = null,
        override val cause: Throwable? = null
    ) : Failure()

    /**
     * The given message is stored as titleMessage, not errorMessage.
     */
    class Unauthorized(message: String? = null) : Error(titleMessage = message)

    open class NetworkConnection : Error()
    open class ServerError : Error()
    /**
     * Keeps the underlying exception as cause.
     */
    open class WrongParameters(cause: Throwable) : Error(cause = cause)

    open class ErrorEmpty : Error()

    /** * Extend this class for feature specific failures.*/
    abstract class FeatureFailure(
        val internalCode: Int? = null,
        val humanReadableMessage: ErrorMessage?=null,
        cause: Throwable? = null,
        backendCode: String? = null
    ) : Error(backendCode = backendCode, cause = cause)
}
