/*
 * Registers ReactionListFragment, ReactionListToBeanFragment and ReactionToBeanFragment with
 * Dagger's Android injector, so each fragment can have its dependencies injected when it attaches.
 */
package com.valvilix.cappuccino.reactions.di

import com.valvilix.cappuccino.reactions.ui.ReactionListFragment
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ReactionListBeanFragmentModule {
    /**
     * Dagger generates a subcomponent for each of these methods; the fragments must be registered
     * here before they can be injected.
     */
    @ContributesAndroidInjector()
    abstract fun bindReactionListFragment(): ReactionListFragment

    @ContributesAndroidInjector()
    abstract fun bindReactionListToBeanFragment(): ReactionListToBeanFragment

    @ContributesAndroidInjector()
    abstract fun bindReactionToBeanFragment(): ReactionToBeanFragment
}
