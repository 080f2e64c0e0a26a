/*
 * Builds the user-area data sources as Dagger singletons and wires them into each other from their
 * constructor parameters. A single PurchasesDataSource, built from the Context and UserManager, is
 * shared by the premium, Adjust and subscription sources. The subscription source sits on top and
 * combines the premium, remote config and purchases sources. Dagger works out the build order from
 * the parameter lists, so no provider calls another one directly.
 */
package com.valvilix.cappuccino.user.di

import android.content.Context
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.user.data.AdjustDataSource
import com.valvilix.cappuccino.user.data.AdjustDataSourceImpl
import com.valvilix.cappuccino.user.data.PremiumDataSource
import com.valvilix.cappuccino.user.data.PremiumDataSourceImpl
import com.valvilix.cappuccino.user.data.PurchasesDataSource
import com.valvilix.cappuccino.user.data.PurchasesDataSourceImpl
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource
import com.valvilix.cappuccino.user.data.RemoteConfigDataSourceImpl
import com.valvilix.cappuccino.user.data.SubscriptionDataSource
import com.valvilix.cappuccino.user.data.SubscriptionDataSourceImpl
import com.valvilix.cappuccino.utils.SharedPreferencesUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UserModule {

    /**
     * Depends on the three other user data sources, so Dagger creates premium, remote config and
     * purchases first and passes the same singleton instances in.
     */
    @Provides
    @Singleton
    fun provideSubscriptionDataSource(premiumDataSource: PremiumDataSource, remoteConfigDataSource: RemoteConfigDataSource, purchasesDataSource: PurchasesDataSource): SubscriptionDataSource {
        return SubscriptionDataSourceImpl(premiumDataSource, remoteConfigDataSource, purchasesDataSource)
    }

    /**
     * Premium status is derived from stored preferences together with the shared purchases source.
     */
    @Provides
    @Singleton
    fun providePremiumDataSource(sharedPreferencesUtil: SharedPreferencesUtil, purchasesDataSource: PurchasesDataSource): PremiumDataSource {
        return PremiumDataSourceImpl(sharedPreferencesUtil, purchasesDataSource)
    }

    @Provides
    @Singleton
    fun provideRemoteConfigDataSource(remoteConfig: FirebaseRemoteConfig): RemoteConfigDataSource {
        return RemoteConfigDataSourceImpl(remoteConfig)
    }

    @Provides
    @Singleton
    fun provideAdjustDataSource(context: Context, purchasesDataSource: PurchasesDataSource): AdjustDataSource {
        return AdjustDataSourceImpl(context, purchasesDataSource)
    }

    @Provides
    @Singleton
    fun providePurchasesDataSource(context: Context, userManager: UserManager): PurchasesDataSource {
        return PurchasesDataSourceImpl(context, userManager)
    }

    /**
     * Configures the shared Firebase Remote Config instance once; RemoteConfigDataSourceImpl
     * receives it already configured.
     */
    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // A minimum fetch interval of 3600 seconds means fetches within an hour of the last one
        // can be served from the cached values.
        val firebaseRemoteConfigConfigSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()

        // Both setters are asynchronous and their Tasks are not awaited; defaults come from the
        // bundled XML resource until fetched values are activated.
        remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigConfigSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        return remoteConfig
    }

}
