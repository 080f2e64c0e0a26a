package com.valvilix.cappuccino.core.utils.functional.exception

/**
 * Base Class for handling errors/failures/exceptions.
 * Every feature specific failure should extend [Failure.FeatureFailure] class.
 */
sealed class Failure : Throwable() {


   /**
    * Every field is optional; of the subclasses here, only Unauthorized fills one, storing its
    * message as the title.
    */
   open class Error(
        val code: Int? = null, val backendCode: String? = null,
        val titleMessage: String? = null,
        val errorMessage: String? = null, override val cause: Throwable? = null
    ) : Failure()

    class Unauthorized(message: String? = null) : Error(titleMessage = message)

    open class NetworkConnection : Error()

    open class ServerError : Error()
    open class ErrorEmpty : Error()

    /** * Extend this class for feature specific failures.*/
    abstract class FeatureFailure(val internalCode: Int? = null) : Error()


}
