/*
 * Builds the reactions dependency graph. A network service is made from the shared NetworkBuilder
 * and the default HTTP client. That service and SharedPreferencesUtil feed the data source, and
 * the repository wraps that data source.
 */
package com.valvilix.cappuccino.reactions.di

import android.content.Context

import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.reactions.data.ReactionDataSource
import com.valvilix.cappuccino.reactions.data.ReactionDataSourceImpl
import com.valvilix.cappuccino.reactions.data.ReactionNetworkService
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.reactions.data.ReactionRepositoryImpl
import com.valvilix.cappuccino.utils.AppInfo
import com.valvilix.cappuccino.utils.AppInfoImpl
import com.valvilix.cappuccino.utils.SharedPreferencesUtil

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
class ReactionModule {

    /**
     * Unscoped, so every injection point gets a new AppInfoImpl, and start() has already run on it
     * before it is returned.
     */
    @Provides
    fun provide(context: Context): AppInfo = AppInfoImpl(context).also {
        it.start()
    }

    /**
     * Unscoped, so a new Retrofit-style service is built against Environment.apiUrl on each
     * request. It uses the client qualified as "defaultHttpClient".
     */
    @Provides
    fun provideReactionNetworkService(
        networkBuilder: NetworkBuilder,
        @Named("defaultHttpClient") okHttpClient: OkHttpClient,
    ): ReactionNetworkService =
        networkBuilder.createService(ReactionNetworkService::class.java, Environment.apiUrl, okHttpClient)

    /**
     * Singleton, so within its component the network service and preferences are captured once and
     * every consumer shares one data source.
     */
    @Singleton
    @Provides
    fun provideReactionDataSource(
        networkService: ReactionNetworkService,
        sharedPreferencesUtil: SharedPreferencesUtil
    ): ReactionDataSource =
        ReactionDataSourceImpl(networkService, sharedPreferencesUtil)

    /**
     * Singleton, wrapping the single data source, so all screens observe the same repository
     * instance.
     */
    @Singleton
    @Provides
    fun provideReactionRepository(reactionDataSource: ReactionDataSource): ReactionRepository =
        ReactionRepositoryImpl(reactionDataSource)
}
