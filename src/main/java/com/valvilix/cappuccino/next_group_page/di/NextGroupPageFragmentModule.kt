/*
 * Declares a Dagger module whose abstract method has Dagger Android generate a subcomponent that
 * injects NextGroupPageFragment.
 */
package com.valvilix.cappuccino.next_group_page.di

import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class NextGroupPageFragmentModule {

    @ContributesAndroidInjector
    abstract fun bindNextGroupPageFragment(): NextGroupPageFragment

}
