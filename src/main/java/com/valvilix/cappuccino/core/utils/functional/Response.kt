/*
 * Response holds either a failure or a success value, with helpers to chain, transform and fold
 * it. flatMap hands success data to the next step and short-circuits on failure. map builds on
 * flatMap by composing its function with success through c. either collapses both cases into one
 * result.
 */
package com.valvilix.cappuccino.core.utils.functional

sealed class Response<out FAILURE, out SUCCESS> {

    val isSuccess get() = this is Success
    val isFailure get() = this is Failure

    data class Failure<out FAILURE>(val error: FAILURE) : Response<FAILURE, Nothing>()
    data class Success<out SUCCESS>(val data: SUCCESS) : Response<Nothing, SUCCESS>()

}

infix fun <A, B, C> ((A) -> B).c(f: (B) -> C): (A) -> C = { f(invoke(it)) }
fun <FAILURE> failure(failure: FAILURE) = Response.Failure(failure)
fun <SUCCESS> success(success: SUCCESS) = Response.Success(success)

/**
 * Failure is rebuilt rather than returned so that its success type becomes T.
 */
fun <T, FAILURE, SUCCESS> Response<FAILURE, SUCCESS>.flatMap(fn: (SUCCESS) -> Response<FAILURE, T>) =
    when (this) {
        is Response.Failure -> Response.Failure(error)
        is Response.Success -> fn(data)
    }

fun <T, FAILURE, SUCCESS> Response<FAILURE, SUCCESS>.map(fn: (SUCCESS) -> (T)) =
    flatMap(fn c ::success)

fun <T, FAILURE : Any, SUCCESS> Response<FAILURE, SUCCESS>.either(
    fnL: (FAILURE) -> T,
    fnR: (SUCCESS) -> T
): T =
    when (this) {
        is Response.Failure -> fnL(error)
        is Response.Success -> fnR(data)
    }
