/*
 * Hosts the contacts screen and acts as the Listener for its fragment. It injects itself, then
 * places ContactsFragment in the container on first creation only. Each Listener callback sets a
 * HomeFragment result code and finishes, so the calling screen decides whether to create or join a
 * group.
 */
package com.valvilix.cappuccino.phonebook.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.home.ui.HomeFragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ContactsActivity : AppCompatActivity(), ContactsFragment.Listener, HasAndroidInjector {
    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = injector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injector field is set before any restored
        // fragment attaches and calls androidInjector().
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts)
        // Runs on first creation only, so a restored fragment is kept.
        if (savedInstanceState == null) openFragment(ContactsFragment.newInstance(), ContactsFragment.TAG)
    }

    private fun openFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .disallowAddToBackStack()
            .commit()
    }

    override fun createGroup() {
        setResult(HomeFragment.RESULT_CREATE_GROUP)
        finish()
    }

    override fun joinGroupWithInvite() {
        setResult(HomeFragment.RESULT_JOIN_GROUP)
        finish()
    }
}
