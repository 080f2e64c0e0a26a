/*
 * Assembles OkHttp clients and Retrofit services. A client is made first with client(), optionally
 * given an interceptor, authenticator and cache, then passed with an interface class to
 * createService, which builds Retrofit on the given base URL and creates the service.
 */
package com.valvilix.cappuccino.core.data.network

import com.valvilix.cappuccino.utils.NullOnEmptyConverterFactory
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkBuilder @Inject constructor() {

    companion object {
        const val AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer"
    }

    fun <S> createService(
        serviceClass: Class<S>,
        apiUrl: String = "",
        client: OkHttpClient
    ): S =
        builder(apiUrl)
            .client(client)
            .build()
            .create(serviceClass)


    fun builder(apiUrl: String): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(apiUrl)
        .addConverterFactory(NullOnEmptyConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())

    fun client(
        interceptor: Interceptor? = null,
        authenticator: Authenticator? = null,
        cache: Cache? = null
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(AcceptLanguageInterceptor(Locale.getDefault()))
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .cache(cache)
            .apply { addInterceptor(InstabugOkhttpInterceptor()) }
            .apply { authenticator?.let { this.authenticator(it) } }
            .apply { interceptor?.let { this.addInterceptor(it) } }
            .build()


    private fun loggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor()
}
