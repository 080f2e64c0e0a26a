/*
 * Dagger module whose ContributesAndroidInjector method has Dagger generate the injector
 * subcomponent for GroupMemberFragment.
 */
package com.valvilix.cappuccino.grouppage.di

import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class GroupMemberFragmentModule {
    @ContributesAndroidInjector()
    abstract fun bindGroupMemberFragment(): GroupMemberFragment
}
