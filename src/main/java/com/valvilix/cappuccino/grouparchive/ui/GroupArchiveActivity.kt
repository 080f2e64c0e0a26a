/*
 * Hosts the group archive screen for a single group. It reads the group id from the launch intent,
 * inflates the shared main layout and binds its views. On first creation it places a
 * GroupArchiveFragment for that id into the container.
 */
package com.valvilix.cappuccino.grouparchive.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvilix.cappuccino.R
import dagger.android.AndroidInjection

class GroupArchiveActivity : AppCompatActivity() {

    private lateinit var progressBar: ProgressBar
    private lateinit var toastLayout: ConstraintLayout
    private lateinit var container: ViewGroup

    private lateinit var groupId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // Dependency injection and reading the id both happen before super.onCreate. A launch
        // without the extra throws at once.
        groupId = intent.getStringExtra(INTENT_GROUP_ID)
            ?: throw IllegalStateException("Must give group id for group archive activity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bindViews()
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) initViews()
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.progress_bar)
        toastLayout = findViewById(R.id.toast_layout)
        container = findViewById(R.id.container)
    }

    private fun initViews() {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, GroupArchiveFragment.newInstance(groupId), "group_archive")
            .commit()
    }

    companion object {
        /**
         * Intent extra key under which callers must pass the group id.
         */
        const val INTENT_GROUP_ID = "group_id"
    }
}
