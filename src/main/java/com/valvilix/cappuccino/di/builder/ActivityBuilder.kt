/*
 * Registers each listed activity with dagger.android so it can be field-injected from the
 * application graph. For every abstract method, Dagger generates a subcomponent and an injector
 * factory keyed by the method's return type. An activity missing from this list cannot be injected
 * this way. The generated subcomponents see only the bindings of the component that installs this
 * module, because no annotation lists extra modules.
 */
package com.valvilix.cappuccino.di.builder

import com.valvilix.cappuccino.avatar.ui.AvatarActivity
import com.valvilix.cappuccino.creategroup.ui.GroupActivity
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.onboarding.OnBoardingActivity
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import com.valvilix.cappuccino.timeline.ui.PlayerActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun bindPlayerActivity(): PlayerActivity

    @ContributesAndroidInjector
    abstract fun bindOnBoardingActivity(): OnBoardingActivity

    @ContributesAndroidInjector
    abstract fun bindGroupArchiveActivity(): GroupHistoryActivity

    @ContributesAndroidInjector
    abstract fun bindCreateGroupActivity(): GroupActivity

    @ContributesAndroidInjector
    abstract fun bindContactsActivity(): ContactsActivity

    @ContributesAndroidInjector
    abstract fun bindCreatePromptActivity(): CreatePromptActivity

    /**
     * Dagger uses only the return type and never refers to the method name, so this entry serves
     * RecorderActivity.
     */
    @ContributesAndroidInjector
    abstract fun bindBeanActivity(): RecorderActivity

    @ContributesAndroidInjector
    abstract fun bindAvatarActivity(): AvatarActivity

    @ContributesAndroidInjector
    abstract fun bindPaywallActivity(): PaywallActivity

}
