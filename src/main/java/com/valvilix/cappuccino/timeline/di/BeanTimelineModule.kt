/*
 * Wires the bean timeline stack for Dagger. A service is built against Environment.baristaUrl with
 * the named default HTTP client. That service is wrapped in a singleton network data source, which
 * is then handed to the repository.
 */
package com.valvilix.cappuccino.timeline.di

import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.timeline.data.BeanTimelineDataService
import com.valvilix.cappuccino.timeline.data.BeanTimelineNetworkDataSource
import com.valvilix.cappuccino.timeline.domain.BeanTimelineDataRepository
import com.valvilix.cappuccino.timeline.domain.BeanTimelineDataSource
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class BeanTimelineModule {
    @Provides
    fun provideBeanTimelineDataService(networkBuilder: NetworkBuilder, @Named("defaultHttpClient") client: OkHttpClient): BeanTimelineDataService {
        return networkBuilder.createService(BeanTimelineDataService::class.java, Environment.baristaUrl, client)
    }

    @Provides
    @Singleton
    @Named("beanTimelineNetworkDataSource")
    fun provideBeanTimelineNetworkDataSource(service: BeanTimelineDataService): BeanTimelineDataSource =
            BeanTimelineNetworkDataSource(service)

    @Provides
    fun provideBeanTimelineRepository(
            @Named("beanTimelineNetworkDataSource") networkDataSource: BeanTimelineDataSource
    ): BeanTimelineRepository = BeanTimelineDataRepository(networkDataSource)
}
