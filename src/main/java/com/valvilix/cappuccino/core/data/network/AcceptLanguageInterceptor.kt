package com.valvilix.cappuccino.core.data.network

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the given locale as Accept-Language on every request, e.g. "fr-FR".
 */
class AcceptLanguageInterceptor(private val locale: Locale) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header(ACCEPT_LANGUAGE, locale.toLanguageTag())
            .build()
    )

    companion object {
        const val ACCEPT_LANGUAGE = "Accept-Language"
    }
}
