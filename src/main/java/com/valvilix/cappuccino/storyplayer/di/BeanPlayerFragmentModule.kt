/*
 * Lets dagger.android generate an injector subcomponent for StoryPlayerFragment, so the fragment
 * can be member-injected from the graph that installs this module.
 */
package com.valvilix.cappuccino.storyplayer.di

import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BeanPlayerFragmentModule {

    @ContributesAndroidInjector
    abstract fun bindStoryPlayerFragment(): StoryPlayerFragment
}
