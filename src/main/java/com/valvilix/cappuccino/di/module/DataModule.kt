/*
 * Wires the main data layer. NetworkBuilder creates three HTTP service interfaces against separate
 * Environment base URLs on one shared client. These are combined with a token manager into a
 * singleton FirebaseDataSource, which CappuccinoRepositoryImpl then pairs with CacheDataSource.
 * The repository and the services are unscoped, but every repository wraps the same data source
 * singleton.
 */
package com.valvilix.cappuccino.di.module

import com.valvilix.cappuccino.core.data.cache.CacheDataSource
import com.valvilix.cappuccino.core.data.firebase.BeanUploadDataService
import com.valvilix.cappuccino.core.data.firebase.FirebaseDataService
import com.valvilix.cappuccino.core.data.firebase.FirebaseDataSource
import com.valvilix.cappuccino.core.data.firebase.FirebaseTokenManager
import com.valvilix.cappuccino.core.data.firebase.UploadAvatarDataService
import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.data.preferences.UserDataPreferences
import com.valvilix.cappuccino.core.data.preferences.UserPreferences
import com.valvilix.cappuccino.core.domain.CappuccinoDataSource
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.CappuccinoRepositoryImpl
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.UserManagerImpl
import com.valvilix.cappuccino.core.utils.Environment
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class DataModule {

    @Provides
    @Singleton
    @Named("firebaseDataSource")
    fun provideFirebaseDataSource(
            service: FirebaseDataService,
            avatarService: UploadAvatarDataService,
            beanService: BeanUploadDataService,
            @Named("firebaseTokenManager") firebaseTokenManager: TokenManager
    ): CappuccinoDataSource {
        // The parameter names cross over here: beanService becomes uploadDataService and
        // avatarService becomes uploadAvatarDataService. Swapping the arguments would point each
        // upload at the other base URL.
        return FirebaseDataSource(
                firebaseService = service,
                uploadDataService = beanService,
                uploadAvatarDataService = avatarService,
                userTokenManager = firebaseTokenManager
        )
    }

    @Provides
    fun provideCappuccinoRepository(
            @Named("firebaseDataSource") networkDataSource: CappuccinoDataSource,
            cacheDataSource: CacheDataSource
    ): CappuccinoRepository {
        // A new repository is built on each injection, so any state it keeps is not shared between
        // callers. Only its sources are shared.
        return CappuccinoRepositoryImpl(networkDataSource, cacheDataSource)
    }

    @Provides
    fun provideFirebaseDataService(
            networkBuilder: NetworkBuilder,
            @Named("defaultHttpClient") okHttpClient: OkHttpClient
    ): FirebaseDataService {
        // All three services use the same factory and client and differ only in the interface and
        // the base URL taken from Environment.
        return networkBuilder.createService(FirebaseDataService::class.java, Environment.apiUrl, okHttpClient)
    }

    @Provides
    fun provideAvatarUploadDataService(
            networkBuilder: NetworkBuilder,
            @Named("defaultHttpClient") okHttpClient: OkHttpClient
    ): UploadAvatarDataService {
        return networkBuilder.createService(UploadAvatarDataService::class.java, Environment.avatarUploadUrl, okHttpClient)
    }

    @Provides
    fun provideBeanUploadDataService(
            networkBuilder: NetworkBuilder,
            @Named("defaultHttpClient") okHttpClient: OkHttpClient
    ): BeanUploadDataService {
        return networkBuilder.createService(BeanUploadDataService::class.java, Environment.uploadBeanUrl, okHttpClient)
    }

    @Provides
    @Named("firebaseTokenManager")
    @Singleton
    fun provideFirebaseTokenManager(firebaseTokenManager: FirebaseTokenManager): TokenManager {
        return firebaseTokenManager
    }


    /**
     * UserManager is a singleton here, while the UserPreferences binding below is unscoped and
     * yields whatever UserDataPreferences' own scope gives.
     */
    @Provides
    @Singleton
    fun provideUserManager(userManagerImpl: UserManagerImpl): UserManager {
        return userManagerImpl
    }

    @Provides
    fun provideUserPreferences(userDataPreferences: UserDataPreferences): UserPreferences {
        return userDataPreferences
    }
}
