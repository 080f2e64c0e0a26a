/*
 * Registers a Dagger Android subcomponent so that GroupHistoryFragment instances can receive
 * injection through a generated injector.
 */
package com.valvilix.cappuccino.grouphistory.di

import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class GroupHistoryFragmentModule {
  @ContributesAndroidInjector
  abstract fun bindGroupHistoryFragment(): GroupHistoryFragment
}
