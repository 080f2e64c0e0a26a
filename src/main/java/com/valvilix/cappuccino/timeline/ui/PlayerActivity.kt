/*
 * Hosts the player screen by injecting itself and adding one PlayerFragment tagged "player". A
 * group_id intent extra selects the group variant of the fragment; without that extra, the
 * timeline variant is used.
 */
package com.valvilix.cappuccino.timeline.ui

import android.os.Bundle
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.ViewGroup

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.timeline.domain.model.BeanCardData

import dagger.android.AndroidInjection

class PlayerActivity : AppCompatActivity(), PlayerFragment.Listener {

    private lateinit var progressBar: ProgressBar
    private lateinit var toastLayout: ConstraintLayout
    private lateinit var container: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are ready when restored
        // fragments attach during that call.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bindViews()
        initViews()
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.progress_bar)
        toastLayout = findViewById(R.id.toast_layout)
        container = findViewById(R.id.container)
    }

    private fun initViews() {
        val groupId = intent.extras?.getString(GROUP_ID)
        val fragment = when {
            groupId != null -> PlayerFragment.newInstance(groupId)
            else -> PlayerFragment.newInstanceTimeline()
        }
        // After recreation the fragment manager already holds the tagged fragment, so this return
        // stops a second copy from being added, and the fragment just built is dropped.
        if (supportFragmentManager.findFragmentByTag("player") != null) return
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container, fragment, "player")
            .commit()
    }

    override fun respondBean(beanCardData: BeanCardData) {

    }

    companion object {

        val GROUP_ID = "group_id"
    }

}
