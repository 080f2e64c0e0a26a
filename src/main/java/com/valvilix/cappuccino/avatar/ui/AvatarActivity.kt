/*
 * Hosts the avatar flow in a single container. It starts with an AvatarFragment in update mode and
 * swaps in the camera preview when the user retakes a photo. Once a photo is taken, it adds a new
 * AvatarFragment with that Uri. Back, skip and a finished upload all close the activity.
 */
package com.valvilix.cappuccino.avatar.ui

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvilix.cappuccino.R
import dagger.android.AndroidInjection

class AvatarActivity : AppCompatActivity(), AvatarFragment.Listener,
    AvatarCameraPreviewFragment.Listener {

    private lateinit var progressBar: ProgressBar
    private lateinit var toastLayout: ConstraintLayout
    private lateinit var container: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members are ready when restored
        // fragments attach.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bindViews()
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragments, and adding another would stack a duplicate.
        if (savedInstanceState == null) initViews()
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.progress_bar)
        toastLayout = findViewById(R.id.toast_layout)
        container = findViewById(R.id.container)
    }

    private fun initViews() {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, AvatarFragment.newInstance(isUpdate = true), "avatar")
        }.commit()
    }


    override fun backFromAvatar() {
        finish()
    }

    override fun skip() {
        finish()
    }

    override fun avatarUploaded() {
        finish()
    }

    /**
     * The transaction goes on the back stack so that popBackStack in closeCameraPreview brings
     * back the previous AvatarFragment. The four animations are enter, exit, pop-enter and
     * pop-exit.
     */
    override fun retakePhoto() {
        supportFragmentManager.beginTransaction()
            .addToBackStack("avatar_camera")
            .setCustomAnimations(
                R.anim.anim_slide_top,
                R.anim.anim_none,
                R.anim.anim_none,
                R.anim.anim_slide_bottom
            ).replace(R.id.container, AvatarCameraPreviewFragment.newInstance(), "avatar_camera")
            .commit()
    }

    override fun closeCameraPreview() {
        supportFragmentManager.popBackStack()
    }

    override fun photoTaken(uri: Uri) {
        val fragment = AvatarFragment.newInstance(uri, true)
        // The new fragment is added to the container without a back-stack entry.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "avatar")
            .commit()
    }

}
