/*
 * Maps an exception to a Failure. For an HttpException it reads the error body once and tries to
 * parse it as BackEndError JSON. A 401 or 403 gives Unauthorized with the raw body; other codes
 * give Error with the HTTP code and any parsed backend code and message.
 */
package com.valvilix.cappuccino.timeline.data

import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.model.BackEndError
import com.google.gson.Gson
import retrofit2.HttpException
import timber.log.Timber

fun parseHttpException(e: Exception): Failure {
    Timber.e(e)
    return if (e is HttpException) {
        var backEndError: BackEndError? = null
        val errorJson = e.response()?.errorBody()?.string()
        if (errorJson != null) {
            // If the body is not valid BackEndError JSON, the error is only logged and
            // backEndError stays null. The resulting Error then has null backend code and message.
            try {
                backEndError = Gson().fromJson<BackEndError>(
                    errorJson,
                    BackEndError::class.java
                )
            } catch (parseError: Exception) {
                Timber.e(parseError)
            }
        }
        when (e.response()?.code()) {
            // the error body can only be read once, so reuse the text read above
            401, 403 -> Failure.Unauthorized(errorJson)
            else -> Failure.Error(
                code = e.code(),
                backendCode = backEndError?.code,
                errorMessage = backEndError?.errorMessage,
                cause = e
            )
        }
    } else Failure.Error(cause = e)
}
