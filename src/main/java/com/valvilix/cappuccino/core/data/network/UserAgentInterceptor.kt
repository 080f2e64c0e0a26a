package com.valvilix.cappuccino.core.data.network

import android.os.Build
import com.valvilix.cappuccino.BuildConfig
import com.valvilix.cappuccino.utils.deviceName
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's User-Agent on every request: app id and version, Android release and device.
 */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header(USER_AGENT, "${BuildConfig.APPLICATION_ID}/${BuildConfig.VERSION_NAME} (Android ${Build.VERSION.RELEASE}; $deviceName)")
            .build()
    )

    companion object {
        const val USER_AGENT = "User-Agent"
    }
}
