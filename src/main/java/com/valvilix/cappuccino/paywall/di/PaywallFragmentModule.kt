/*
 * Dagger module that generates Android injectors for the two paywall fragments, letting each of
 * them call AndroidSupportInjection.inject when it attaches to an activity.
 */
package com.valvilix.cappuccino.paywall.di

import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment
import com.valvilix.cappuccino.paywall.ui.PaywallFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PaywallFragmentModule {

    @ContributesAndroidInjector
    abstract fun bindPaywallFragment(): PaywallFragment

    @ContributesAndroidInjector
    abstract fun bindPaywallExplainFragment(): PaywallExplainFragment
}
