/*
 * Wires the sign-in feature for Dagger. It builds one shared HTTP client named authHttpClient and
 * uses it to create the phone verification service against Environment.phoneVerifUrl. It also
 * binds the sign-in repository and phone verification data source interfaces to their concrete
 * classes.
 */
package com.valvilix.cappuccino.login.di

import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.data.phoneverif.PhoneVerificationDataService
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.login.data.BackendPhoneVerificationDataSource
import com.valvilix.cappuccino.login.data.PhoneVerificationDataSource
import com.valvilix.cappuccino.login.data.SignInDataRepository
import com.valvilix.cappuccino.login.domain.SignInRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class SignInModule {

    /**
     * With singleton scope, every injection of the authHttpClient name shares one client from
     * NetworkBuilder.
     */
    @Provides
    @Named("authHttpClient")
    @Singleton
    fun provideOkHttpClientAuth(networkBuilder: NetworkBuilder) : OkHttpClient {
        return networkBuilder.client()
    }

    /**
     * This provider is unscoped, so Dagger runs it for each injection; the name qualifier ties it
     * to the singleton client above.
     */
    @Provides
    fun providePhoneVerifDataService(networkBuilder: NetworkBuilder, @Named("authHttpClient") okHttpClient: OkHttpClient): PhoneVerificationDataService {
        return networkBuilder.createService(
            PhoneVerificationDataService::class.java, Environment.phoneVerifUrl, okHttpClient
        )
    }

    @Provides
    fun provideSignInRepository(repository: SignInDataRepository): SignInRepository = repository

    @Provides
    fun providePhoneVerificationDataSource(dataSource: BackendPhoneVerificationDataSource): PhoneVerificationDataSource = dataSource

}
