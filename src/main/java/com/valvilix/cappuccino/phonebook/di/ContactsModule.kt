/*
 * Dagger bindings that chain the phone book pieces: the network service is built for the API URL
 * with the named default HTTP client, the data source combines it with shared preferences, and the
 * repository wraps the data source.
 */
package com.valvilix.cappuccino.phonebook.di

import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.phonebook.data.PhoneBookDataSource
import com.valvilix.cappuccino.phonebook.data.PhoneBookDataSourceImpl
import com.valvilix.cappuccino.phonebook.data.PhoneBookNetworkService
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepositoryImpl
import com.valvilix.cappuccino.utils.SharedPreferencesUtil
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class ContactsModule {

    /**
     * Unscoped, so each request for the service builds a new one, though the singleton data source
     * asks for it only once.
     */
    @Provides
    fun providePhoneBookNetworkService(networkBuilder: NetworkBuilder,
                                       @Named("defaultHttpClient") okHttpClient: OkHttpClient): PhoneBookNetworkService {
        return networkBuilder.createService(
            PhoneBookNetworkService::class.java,
            Environment.apiUrl,
            okHttpClient
        )
    }

    @Provides
    @Singleton
    fun providePhoneBookDataSource(networkService: PhoneBookNetworkService,
                                   sharedPreferencesUtil: SharedPreferencesUtil): PhoneBookDataSource {
        return PhoneBookDataSourceImpl(networkService, sharedPreferencesUtil)
    }

    /**
     * One repository per component, shared by every injection site.
     */
    @Provides
    @Singleton
    fun providePhoneBookRepository(phoneBookDataSource: PhoneBookDataSource): PhoneBookRepository {
        return PhoneBookRepositoryImpl(phoneBookDataSource)
    }
}
