/*
 * Dagger module that lets ContactsFragment receive injected dependencies through a generated
 * Android injector subcomponent.
 */
package com.valvilix.cappuccino.phonebook.di

import com.valvilix.cappuccino.phonebook.ui.ContactsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ContactsFragmentModule {

    @ContributesAndroidInjector
    abstract fun bindContactsFragment(): ContactsFragment
}
