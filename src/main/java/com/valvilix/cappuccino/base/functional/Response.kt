/*
 * Models an outcome as either a Failure holding an error or a Success holding data.
 */
package com.valvilix.cappuccino.base.functional

sealed class Response<out FAILURE, out SUCCESS> {
    data class Failure<out FAILURE>(val error: FAILURE) : Response<FAILURE, Nothing>()
    data class Success<out SUCCESS>(val data: SUCCESS) : Response<Nothing, SUCCESS>()

    val isSuccess get() = this is Success<SUCCESS>
    val isFailure get() = this is Failure<FAILURE>
}
