/*
 * Applies function to the current value and emits the result as the new state.
 */
package com.valvilix.cappuccino.utils

import kotlinx.coroutines.flow.MutableStateFlow

suspend inline fun <T> MutableStateFlow<T>.updateState(function: T.() -> T) {
    emit(function.invoke(value))
}
