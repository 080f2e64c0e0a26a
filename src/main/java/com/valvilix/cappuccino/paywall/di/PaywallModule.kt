/*
 * Dagger module that supplies the paywall Retrofit service, built by NetworkBuilder against the
 * subscription base URL and using the named default OkHttp client.
 */
package com.valvilix.cappuccino.paywall.di

import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient

@Module
class PaywallModule {

    /**
     * The provider carries no scope annotation, so Dagger builds a new service instance on every
     * injection.
     */
    @Provides
    fun providePaywallNetworkService(
        networkBuilder: NetworkBuilder,
        @Named("defaultHttpClient") okHttpClient: OkHttpClient,
    ): PaywallNetworkService = networkBuilder.createService<PaywallNetworkService>(
        PaywallNetworkService::class.java,
        Environment.subscriptionUrl,
        okHttpClient
    )
}
