/*
 * Describes an error message either as a nullable string or an Int resId.
 */
package com.valvilix.cappuccino.base.functional.exception

sealed class ErrorMessage {
    class StringError(val message: String?) : ErrorMessage()
    class StringResError(val resId: Int) : ErrorMessage()
}
