package com.valvilix.cappuccino

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import java.io.File
import java.time.Duration

/**
 * Runs the app as the device would: the backend replacement on 127.0.0.1, what installing and starting the app does
 * before its Application starts (normal permissions granted, the manifest's content providers started: androidx.startup
 * and Firebase; see [InstalledApplication]), then the launcher activity.
 */
object AppHost {
    val backend = Backend()
    private var providersStarted = false

    /** Starts the backend replacement once and returns its URL; call it before the Application is created. */
    fun startBackend(): String = backend.start()

    val backendUrl: String get() = backend.start()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun install() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK, Manifest.permission.FOREGROUND_SERVICE)
        if (providersStarted) return
        providersStarted = true
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().filter { it.name.startsWith("androidx.startup") || it.name.contains("FirebaseInitProvider") }
            .forEach { startProvider(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startProvider(provider: ProviderInfo) =
        Robolectric.setupContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>, provider.authority)

    /** Starts the launcher activity of the manifest, as the home screen does. */
    fun launch(): ActivityController<Activity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { idle() }
    }

    /** Lets the main looper and the app's background work run for a while. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Waits (running the main looper) until [done] holds, for at most [seconds]. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean): Boolean {
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (!done()) {
            if (System.nanoTime() > end) return false
            idle(50)
        }
        return true
    }

    /** The texts a person sees on the current screen, in layout order. */
    fun visibleTexts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
