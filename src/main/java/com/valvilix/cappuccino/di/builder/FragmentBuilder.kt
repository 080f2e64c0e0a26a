/*
 * Gives each listed fragment its own dagger.android injector, keyed by the return type of an
 * abstract method, so the fragment can request injection from the host that supplies the fragment
 * injector. No annotation lists extra modules, so each generated subcomponent sees only the
 * bindings of the component that installs this module. Bindings needed by just one fragment would
 * have to go through the annotation's modules argument.
 */
package com.valvilix.cappuccino.di.builder

import com.valvilix.cappuccino.avatar.ui.AvatarFragment
import com.valvilix.cappuccino.creategroup.ui.CreateGroupNameFragment
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.home.ui.HomeFragment
import com.valvilix.cappuccino.invite.ui.InviteGroupFragment
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment
import com.valvilix.cappuccino.name.ui.UserNameFragment
import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment
import com.valvilix.cappuccino.recorder.ui.RecorderDoneFragment
import com.valvilix.cappuccino.recorder.ui.RecorderRecordingFragment
import com.valvilix.cappuccino.recorder.ui.RecorderStartFragment
import com.valvilix.cappuccino.timeline.ui.PlayerFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuilder {

    @ContributesAndroidInjector
    abstract fun bindPhoneAuthenticationFragment(): PhoneAuthenticationFragment

    @ContributesAndroidInjector
    abstract fun bindPhoneValidationFragment(): PhoneValidationFragment

    @ContributesAndroidInjector
    abstract fun bindOnUserNameFragment(): UserNameFragment

    /**
     * Method names play no part in the generated code, so this entry registers GroupPageFragment
     * whatever it is called.
     */
    @ContributesAndroidInjector
    abstract fun bindCappuccinoFragment(): GroupPageFragment

    @ContributesAndroidInjector
    abstract fun bindCreateGroupNameFragment(): CreateGroupNameFragment

    @ContributesAndroidInjector
    abstract fun bindInviteGroupFragment(): InviteGroupFragment

    @ContributesAndroidInjector
    abstract fun bindHomeFragment(): HomeFragment

    @ContributesAndroidInjector
    abstract fun bindPlayerFragment(): PlayerFragment

    /**
     * Each of the three recorder fragments needs its own entry here, because registering the
     * hosting RecorderActivity does not cover the fragments it shows.
     */
    @ContributesAndroidInjector
    abstract fun bindBeanStartFragment(): RecorderStartFragment

    @ContributesAndroidInjector
    abstract fun bindBeanRecording(): RecorderRecordingFragment

    @ContributesAndroidInjector
    abstract fun bindBeanDoneFragment(): RecorderDoneFragment

    @ContributesAndroidInjector
    abstract fun bindCreatePromptFragment(): CreatePromptFragment

    @ContributesAndroidInjector
    abstract fun bindAvatarFragment(): AvatarFragment

}
