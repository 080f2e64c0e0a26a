/*
 * Builds, chains and unwraps Response values: flatMap and map run their function only on a Success
 * and return a Failure with the same error, while either folds both cases into one value.
 */
@file:JvmName("ResponseKt")

package com.valvilix.cappuccino.base.functional

fun <FAILURE> failure(failure: FAILURE): Response.Failure<FAILURE> = Response.Failure(failure)
fun <SUCCESS> success(success: SUCCESS): Response.Success<SUCCESS> = Response.Success(success)

fun <T, FAILURE, SUCCESS> Response<FAILURE, SUCCESS>.flatMap(fn: (SUCCESS) -> Response<FAILURE, T>): Response<FAILURE, T> =
    when (this) {
        is Response.Failure -> failure(error)
        is Response.Success -> fn(data)
    }

/**
 * Wraps fn's result in a Success by composing fn with success through c.
 */
fun <T, FAILURE, SUCCESS> Response<FAILURE, SUCCESS>.map(fn: (SUCCESS) -> T): Response<FAILURE, T> =
    this.flatMap(fn.c(::success))

fun <T, FAILURE, SUCCESS> Response<FAILURE, SUCCESS>.either(
    fnL: (FAILURE) -> T,
    fnR: (SUCCESS) -> T
): T =
    when (this) {
        is Response.Failure -> fnL(error)
        is Response.Success -> fnR(data)
    }

/** Composes two functions: applies this one, then [f] to its result. */
infix fun <A, B, C> ((A) -> B).c(f: (B) -> C): (A) -> C = { f(this(it)) }
