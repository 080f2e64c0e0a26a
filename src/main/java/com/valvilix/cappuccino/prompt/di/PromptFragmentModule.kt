/*
 * Registers Dagger Android injectors for the two prompt screens: each abstract method marked
 * ContributesAndroidInjector generates a subcomponent that can inject the fragment type it
 * returns.
 */
package com.valvilix.cappuccino.prompt.di

import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PromptFragmentModule {
    @ContributesAndroidInjector
    abstract fun bindCreatePromptInviteFriendsFragment(): CreatePromptCreateGroupFragment

    @ContributesAndroidInjector
    abstract fun bindPromptGalleryFragment(): PromptGalleryFragment
}
