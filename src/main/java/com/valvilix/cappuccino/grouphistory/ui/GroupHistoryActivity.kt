/*
 * Shows a group's history by reading a required group id from the launching intent, inflating the
 * layout and adding a GroupHistoryFragment built for that id into the container view. Injection
 * runs first, and views are bound on every creation.
 */
package com.valvilix.cappuccino.grouphistory.ui

import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.ViewGroup
import com.valvilix.cappuccino.R
import dagger.android.AndroidInjection

class GroupHistoryActivity : AppCompatActivity() {

  private lateinit var groupId: String
  private lateinit var progressBar: ProgressBar
  private lateinit var toastLayout: ConstraintLayout
  private lateinit var container: ViewGroup

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AndroidInjection.inject(this)

    // A missing extra makes error throw IllegalStateException, which stops creation.
    groupId = intent.getStringExtra(INTENT_GROUP_ID) ?: error("Must give group id for group archive activity")

    setContentView(R.layout.activity_main)
    bindViews()
    // After recreation the fragment manager restores the earlier fragment, so adding one only on
    // first creation avoids a duplicate.
    if (savedInstanceState == null) initViews()
  }

  private fun bindViews() {
    progressBar = findViewById(R.id.progress_bar)
    toastLayout = findViewById(R.id.toast_layout)
    container = findViewById(R.id.container)
  }

  private fun initViews() {
    supportFragmentManager.beginTransaction()
      .add(
        R.id.container, GroupHistoryFragment.newInstance(groupId),
        "group_archive"
      )
      .commit()
  }

  companion object {
    const val INTENT_GROUP_ID = "group_id"
  }
}
