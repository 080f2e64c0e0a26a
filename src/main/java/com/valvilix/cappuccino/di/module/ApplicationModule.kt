/*
 * Supplies app-wide Android objects built from the Application: a Context alias, a preferences
 * file, a notification binding, the media service connection and a disk cache for player data.
 * Only the preferences utility and the cache are scoped as singletons, and the other providers run
 * again on each injection.
 */
package com.valvilix.cappuccino.di.module

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import com.valvilix.cappuccino.push.NotificationManager
import com.valvilix.cappuccino.push.NotificationManagerImpl
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService
import com.valvilix.cappuccino.utils.SharedPreferencesUtil
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton

@Module
class ApplicationModule {

    /**
     * Every Context request in the graph resolves to the Application, so an injected object never
     * holds an Activity through this binding.
     */
    @Provides
    internal fun provideContext(application: Application): Context = application

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
    }

    @Provides
    fun provideNotificationManager(notificationManagerImpl: NotificationManagerImpl): NotificationManager {
        return notificationManagerImpl
    }

    @Provides
    fun provideMusicServiceConnection(context: Context): BeanTimelineServiceConnection {
        return BeanTimelineServiceConnection.getInstance(
                context,
                ComponentName(context, BeanTimelineService::class.java)
        )
    }

    @Provides
    @Singleton
    fun provideSharedPreferencesUtil(context: Context): SharedPreferencesUtil {
        return SharedPreferencesUtil(context)
    }

    @Provides
    @Singleton
    fun provideSimpleCache(context:Context): SimpleCache {
        // The cache lives in a player subfolder under cacheDir, so clearing the app's cache
        // removes what was stored.
        val cacheDir = File(context.cacheDir.absolutePath + "/player")

        if(!cacheDir.exists()){
            cacheDir.mkdirs()
        }

        // The eviction limit is 50L*1024*1024 = 52,428,800 bytes, and past that the least recently
        // used cached data is dropped. The @Singleton scope matters because SimpleCache locks its
        // folder, and a second instance on the same directory fails.
        return SimpleCache(cacheDir, LeastRecentlyUsedCacheEvictor(50L*1024*1024), ExoDatabaseProvider(context))
    }
}
