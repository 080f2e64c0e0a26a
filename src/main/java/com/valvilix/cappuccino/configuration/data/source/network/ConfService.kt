/*
 * Performs a blocking HTTP GET to the configured URL, appending every entry of params as a query
 * parameter, and returns the response body as text. Non-2xx codes, an empty body and any thrown
 * exception are all mapped to Failure values, so call never throws.
 */
package com.valvilix.cappuccino.configuration.data.source.network

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class ConfService(private val okHttpClient: OkHttpClient) {

    fun call(configurationOptions: ConfigurationOptions): Response<Failure, String> {
        return try {
            val request = requestBuilder(configurationOptions)
            val call = okHttpClient.newCall(request)
            // execute() is synchronous, so call must run off the main thread.
            val result = call.execute()
            val body = result.body
            // isSuccessful covers HTTP codes 200 to 299; for example a 404 falls through to
            // Error(404).
            if (result.isSuccessful) {
                if (body == null) {
                    Response.Failure(Failure.ErrorEmpty())
                } else {
                    Response.Success(body.byteStream().inputStreamToString())
                }
            } else {
                Response.Failure(Failure.Error(result.code))
            }
        } catch (e: Exception) {
            // This catches network errors, malformed URLs and stream read errors alike.
            Response.Failure(Failure.Error(cause = e))
        }
    }

    private fun requestBuilder(
        configurationOptions: ConfigurationOptions
    ): Request {
        // toHttpUrlOrNull returns null for a malformed URL; the !! below then throws, and call() turns that
        // into Error.
        val builder = configurationOptions.url.toHttpUrlOrNull()?.newBuilder()
        // OkHttp encodes each key and value; duplicate keys are appended as repeated parameters
        // rather than replaced.
        configurationOptions.params.forEach {
            builder?.addQueryParameter(it.key, it.value)
        }
        return Request.Builder()
            .url(builder!!.build())
            .build()
    }
}
