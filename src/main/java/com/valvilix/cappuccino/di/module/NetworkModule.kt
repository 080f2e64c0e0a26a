/*
 * Provides the app's network and image-loading singletons through Dagger. Two OkHttp clients are
 * built by one shared NetworkBuilder, using the same authorization interceptor and Firebase
 * refresh authenticator. Only the default client also gets the HTTP disk cache, which lives in the
 * app cache directory. A Coil ImageLoader with its own memory and disk caches can also load
 * Firebase StorageReference objects.
 */
package com.valvilix.cappuccino.di.module

import android.content.Context
import coil.ComponentRegistry
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.valvilix.cappuccino.core.data.network.AuthorizationInterceptor
import com.valvilix.cappuccino.core.data.network.FirebaseRefreshAuthenticator
import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.google.firebase.storage.StorageReference
import dagger.Module
import dagger.Provides
import io.github.rosariopfernandes.firecoil.StorageReferenceFetcher
import io.github.rosariopfernandes.firecoil.StorageReferenceKeyer
import java.io.File
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient

@Module
open class NetworkModule {

    companion object {
        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes, the size limit handed to the OkHttp Cache.
         */
        const val CACHE_SIZE_BYTES: Long = 20 * 1024 * 1024
    }

    @Provides
    @Named("defaultHttpClient")
    @Singleton
    open fun provideOkHttpClientDefault(
        networkBuilder: NetworkBuilder,
        interceptor: AuthorizationInterceptor,
        authenticator: FirebaseRefreshAuthenticator,
        @Named("cache") cache: Cache
    ): OkHttpClient = networkBuilder.client(interceptor, authenticator, cache)

    /**
     * Built like the default client but without the cache argument, so the same
     * NetworkBuilder.client call is made with no Cache.
     */
    @Provides
    @Named("playerHttpClient")
    @Singleton
    open fun provideOkHttpClientPlayer(
        networkBuilder: NetworkBuilder,
        interceptor: AuthorizationInterceptor,
        authenticator: FirebaseRefreshAuthenticator
    ): OkHttpClient = networkBuilder.client(interceptor, authenticator)

    @Provides
    @Singleton
    fun provideNetwork(): NetworkBuilder = NetworkBuilder()

    @Provides
    @Singleton
    @Named("cacheDir")
    fun provideCacheDir(context: Context): File = context.cacheDir

    @Provides
    @Singleton
    fun imageLoader(context: Context): ImageLoader {
        // The memory cache is capped at 25% of the size that Coil works out from the context.
        val builder = ImageLoader.Builder(context).memoryCache {
            MemoryCache.Builder(context).maxSizePercent(0.25).build()
        }.diskCache {
            // Images go in an image_cache subdirectory of the cache dir, capped at 2% of the disk
            // space.
            DiskCache.Builder().directory(context.cacheDir.resolve("image_cache"))
                .maxSizePercent(0.02).build()
        }

        val componentBuilder = ComponentRegistry.Builder()

        // The keyer gives each StorageReference a cache key, and the fetcher below loads its data.
        // Registering both for StorageReference lets callers pass a StorageReference straight to
        // this loader as image data.
        componentBuilder.add(StorageReferenceKeyer(), StorageReference::class.java)
        componentBuilder.add(StorageReferenceFetcher.Factory(), StorageReference::class.java)
        builder.components(componentBuilder.build())

        return builder.build()
    }

    @Provides
    @Named("cache")
    @Singleton
    fun provideCache(@Named("cacheDir") cacheDir: File): Cache = Cache(cacheDir, CACHE_SIZE_BYTES)
}
