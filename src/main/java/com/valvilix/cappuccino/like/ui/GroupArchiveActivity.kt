/*
 * Hosts the archive screen for one group. It reads a required group id from the launching intent,
 * adds a fragment for that id to the container and connects a media browser to the background
 * audio service. Once connected, a media controller is built from the session token. The fragment
 * plays items through startMediaUrl, and pressing back pauses playback.
 */
package com.valvilix.cappuccino.like.ui

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.player.BackgroundAudioService
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.android.AndroidInjection

class GroupArchiveActivity : AppCompatActivity(), GroupArchiveFragment.Listener {

    companion object {
        const val INTENT_GROUP_ID = "group_id"
    }

    private lateinit var progressBar: ProgressBar
    private lateinit var toastLayout: ConstraintLayout
    private lateinit var container: ViewGroup

    private lateinit var groupId: String

    /**
     * Created and connected in initMediaService, disconnected in onDestroy.
     */
    private var mediaBrowserCompat: MediaBrowserCompat? = null

    /**
     * Stays null until onConnected builds it, so startMediaUrl and onBackPressed do nothing before
     * the connection completes.
     */
    override var mediaControllerCompat: MediaControllerCompat? = null

    private val mediaBrowserCompatConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            super.onConnected()

            try {
                // If the session token is null, no controller is created.
                mediaBrowserCompat?.sessionToken?.let { token ->
                    mediaControllerCompat = MediaControllerCompat(this@GroupArchiveActivity, token)
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which is the order Dagger Android expects.
        AndroidInjection.inject(this)

        // A missing extra throws IllegalStateException, so the activity cannot start without a
        // group id.
        groupId = intent.getStringExtra(INTENT_GROUP_ID) ?: error("Must give group id for group archive activity")
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        bindViews()
        initViews()
        initMediaService()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaBrowserCompat?.disconnect()
    }

    override fun onBackPressed() {
        mediaControllerCompat?.transportControls?.pause()
        super.onBackPressed()
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.progress_bar)
        toastLayout = findViewById(R.id.toast_layout)
        container = findViewById(R.id.container)
    }

    private fun initViews() {
        supportFragmentManager.beginTransaction()
            .run {
                val fragment = GroupArchiveFragment.newInstance(groupId)
                add(R.id.container, fragment, "group_archive")
                commit()
            }
    }

    private fun initMediaService() {
        // The launching intent's extras are passed to the service as root hints.
        mediaBrowserCompat = MediaBrowserCompat(
            this,
            ComponentName(this, BackgroundAudioService::class.java),
            mediaBrowserCompatConnectionCallback,
            intent.extras
        ).apply {
            connect()
        }
    }

    /**
     * The withPlay flag travels to the service as "should_start", along with both ids, in the
     * playFromUri bundle.
     */
    override fun startMediaUrl(url: String, withPlay: Boolean, cappuccinoId: String, groupId: String) {
        // Ignore the request while something is already playing
        if (mediaControllerCompat?.playbackState != null && mediaControllerCompat?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            return
        }
        // A blank url such as "" or "  " is not parsed, and the same fixed Uri is sent instead.
        val parsedUri = if (url.isNotBlank())
            Uri.parse(url) ?: Uri.parse("default")
        else
            Uri.parse("default")

        mediaControllerCompat?.extras?.putString("cappuccinoId", cappuccinoId)
        mediaControllerCompat?.transportControls?.playFromUri(
            parsedUri,
            Bundle().apply {
                putBoolean("should_start", withPlay)
                putString("cappuccinoId", cappuccinoId)
                putString("groupId", groupId)
            }
        )
    }
}
