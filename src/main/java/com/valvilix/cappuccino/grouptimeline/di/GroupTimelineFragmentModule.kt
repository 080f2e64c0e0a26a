/*
 * Lets Dagger Android generate an injector subcomponent for GroupTimelineFragment, so the fragment
 * can have its dependencies injected.
 */
package com.valvilix.cappuccino.grouptimeline.di

import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class GroupTimelineFragmentModule {

    @ContributesAndroidInjector
    abstract fun bindGroupTimelineFragment(): GroupTimelineFragment
}
