/*
 * Declares the app-wide Dagger singleton component. It gathers the Android injection support
 * module with the application, configuration, data and network modules, the activity, fragment and
 * service builder modules, and the per-feature modules. The Application instance is handed in
 * through the builder when the component is built. After that, inject fills the dependencies of
 * CappuccinoApplication.
 */
package com.valvilix.cappuccino.di

import android.app.Application

import com.valvilix.cappuccino.CappuccinoApplication
import com.valvilix.cappuccino.di.builder.ActivityBuilder
import com.valvilix.cappuccino.di.builder.FragmentBuilder
import com.valvilix.cappuccino.di.builder.ServiceBuilderModule
import com.valvilix.cappuccino.di.module.ApplicationModule
import com.valvilix.cappuccino.di.module.ConfModule
import com.valvilix.cappuccino.di.module.DataModule
import com.valvilix.cappuccino.di.module.NetworkModule
import com.valvilix.cappuccino.grouphistory.di.GroupHistoryFragmentModule
import com.valvilix.cappuccino.grouppage.di.GroupMemberFragmentModule
import com.valvilix.cappuccino.grouptimeline.di.GroupTimelineFragmentModule
import com.valvilix.cappuccino.login.di.SignInModule
import com.valvilix.cappuccino.next_group_page.di.NextGroupPageFragmentModule
import com.valvilix.cappuccino.next_group_page.di.NextGroupPageModule
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule
import com.valvilix.cappuccino.paywall.di.PaywallModule
import com.valvilix.cappuccino.phonebook.di.ContactsFragmentModule
import com.valvilix.cappuccino.phonebook.di.ContactsModule
import com.valvilix.cappuccino.phonebook.di.InviteFriendsFragmentModule
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule
import com.valvilix.cappuccino.prompt.di.PromptModule
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule
import com.valvilix.cappuccino.reactions.di.ReactionModule
import com.valvilix.cappuccino.storyplayer.di.BeanPlayerFragmentModule
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule
import com.valvilix.cappuccino.user.di.UserModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
  modules = [
    AndroidSupportInjectionModule::class, ApplicationModule::class,
    FragmentBuilder::class, ActivityBuilder::class, ServiceBuilderModule::class, ConfModule::class, DataModule::class,
    NetworkModule::class, PromptModule::class, BeanTimelineModule::class,
    PromptFragmentModule::class, GroupMemberFragmentModule::class, SignInModule::class,
    ReactionListBeanFragmentModule::class, ReactionModule::class, NextGroupPageModule::class,
    NextGroupPageFragmentModule::class, InviteFriendsFragmentModule::class, ContactsFragmentModule::class,
    ContactsModule::class, PaywallFragmentModule::class, PaywallModule::class, GroupHistoryFragmentModule::class,
    GroupTimelineFragmentModule::class, BeanPlayerFragmentModule::class, UserModule::class,
  ]
)
interface ApplicationComponent {
  /**
   * Dagger generates the implementation of this builder. Calling application() and then build() is
   * how the component is created.
   */
  @Component.Builder
  interface Builder {
    @BindsInstance
    fun application(application: Application?): Builder?
    fun build(): ApplicationComponent
  }

  fun inject(app: CappuccinoApplication?)
}
