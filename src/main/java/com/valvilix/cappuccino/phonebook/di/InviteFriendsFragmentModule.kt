/*
 * Dagger module that lets InviteFriendsFragment receive injected dependencies through a generated
 * Android injector subcomponent.
 */
package com.valvilix.cappuccino.phonebook.di

import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class InviteFriendsFragmentModule {

    @ContributesAndroidInjector
    abstract fun bindContactsFragment(): InviteFriendsFragment
}
