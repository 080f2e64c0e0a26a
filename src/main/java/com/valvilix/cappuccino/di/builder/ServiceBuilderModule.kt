/*
 * Lets the two listed Android services receive field injection through dagger.android, with a
 * generated subcomponent for each return type whatever the method is named.
 */
package com.valvilix.cappuccino.di.builder

import com.valvilix.cappuccino.push.CappuccinoFirebaseMessagingService
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceBuilderModule {

    @ContributesAndroidInjector
    abstract fun bindMusicService(): BeanTimelineService

    @ContributesAndroidInjector
    abstract fun bindCappuccinoService(): CappuccinoFirebaseMessagingService
}
