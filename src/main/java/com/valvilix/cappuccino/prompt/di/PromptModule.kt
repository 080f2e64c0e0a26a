/*
 * Wires the prompt feature's network stack into Dagger. NetworkBuilder creates the service against
 * the environment's API URL using the named default HTTP client. That service is wrapped in a
 * network data source, and the data source backs the repository. The named qualifier joins the
 * data-source binding to the repository binding.
 */
package com.valvilix.cappuccino.prompt.di

import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.prompt.data.PromptNetworkDataSource
import com.valvilix.cappuccino.prompt.data.PromptService
import com.valvilix.cappuccino.prompt.domain.PromptDataSource
import com.valvilix.cappuccino.prompt.domain.PromptRepository
import com.valvilix.cappuccino.prompt.domain.PromptRepositoryImpl

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
class PromptModule {
    @Provides
    fun providePromptService(
        networkBuilder: NetworkBuilder,
        @Named("defaultHttpClient") client: OkHttpClient
    ): PromptService = networkBuilder.createService(PromptService::class.java, Environment.apiUrl, client)

    /**
     * Singleton and named, so every repository built below shares this one data source. Because it
     * is created once, the unscoped service above is only requested when this instance is first
     * built.
     */
    @Provides
    @Singleton
    @Named("promptNetworkDataSource")
    fun providePromptNetworkDataSource(service: PromptService): PromptDataSource {
        return PromptNetworkDataSource(service)
    }

    /**
     * Unscoped, so each injection creates a new PromptRepositoryImpl, though all of them wrap the
     * same singleton data source.
     */
    @Provides
    fun provideCappuccinoRepository(
        @Named("promptNetworkDataSource") promptNetworkDataSource: PromptDataSource
    ): PromptRepository = PromptRepositoryImpl(promptNetworkDataSource)
}
