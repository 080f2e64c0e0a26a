package com.valvilix.cappuccino

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import stubs.backend.Backend
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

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

    /** The backend replacement's state, for what other members or another day would have left there. */
    val store: stubs.backend.Store get() = backend.store

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun install() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK, Manifest.permission.FOREGROUND_SERVICE)
        crash = null
        // A connected device's network (Robolectric's has no internet capability, so image loaders think it offline).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            for (c in listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)) shadowOf(it).addCapability(c)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        if (providersStarted) return newProcessLifecycle()
        providersStarted = true
        // What the runtime does with an exception no thread catches: the app dies (the crash reporters chain to this).
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            System.err.println("FATAL EXCEPTION in thread ${t.name}")
            e.printStackTrace()
            crash = crash ?: e
        }
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().filter { it.name.startsWith("androidx.startup") || it.name.contains("FirebaseInitProvider") }
            .forEach { startProvider(it) }
    }

    /**
     * A new process: the app's static singletons start empty (Robolectric keeps classes loaded between tests).
     */
    fun freshProcess() {
        for ((cls, field) in listOf("timeline.player.common.BeanTimelineServiceConnection" to "instance",
                "managers.UnlockBeanManager" to "instance", "managers.SharedPrefsManager" to "instance",
                "core.data.cache.CappuccinoDataCache" to "groupsData")) {
            Class.forName("com.valvilix.cappuccino.$cls").getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // The image loaders the process keeps (the storage bridge's and Coil's), made from the last Application.
        io.github.rosariopfernandes.firecoil.FireCoil::class.java.getDeclaredField("loader").apply { isAccessible = true }
            .set(null, null)
        coil.Coil.reset()
        // The snackbar queue: a snackbar of the last process still counts as shown and holds back the next one.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        // Compose's main-thread dispatcher: a dispatch it had posted when the last test ended went with that looper's
        // messages, and it would wait for it for good (no recomposition after the first frame).
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) ReflectionHelpers.setField(compose, flag, false)
        compose.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * What the system's service manager does for bindService: a service of the manifest is created when it is first
     * bound and hands its binder to the caller (Robolectric hands a null binder unless told). The app's media browser
     * service and the SDKs' bound services go through this.
     */
    fun registerServices(app: Application) {
        val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
        for (info in services) {
            val cn = ComponentName(app.packageName, info.name)
            val binder = LazyBinder {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(info.name) as Class<android.app.Service>
                val service = Robolectric.buildService(cls).create().get()
                if (info.name.endsWith("BeanTimelineService")) { playbackService = service; MediaSessionRoute.carry(service) }
                service.onBind(Intent(MEDIA_BROWSER).setComponent(cn))
            }
            // The binds the app and the SDKs make: by class, and the media browser's by its action.
            for (intent in listOf(Intent().setComponent(cn), Intent(MEDIA_BROWSER).setComponent(cn)))
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, binder)
        }
    }

    private const val MEDIA_BROWSER = "android.media.browse.MediaBrowserService"

    /** The media browser service the app bound, once it has. */
    var playbackService: android.app.Service? = null
        private set

    /** The process lifecycle of a new process, following the new Application's activities (androidx.startup ran once). */
    private fun newProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        fun set(name: String, value: Any?) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("startedCounter", 0)
        set("resumedCounter", 0)
        set("pauseSent", true)
        set("stopSent", true)
        set("registry", LifecycleRegistry(owner))
        ProcessLifecycleOwner::class.java.getDeclaredMethod("attach\$lifecycle_process_release", android.content.Context::class.java)
            .invoke(owner, app)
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

    /** The first exception a thread of the app did not catch (the app would have died of it). */
    @Volatile
    var crash: Throwable? = null

    /** Lets the main looper and the app's background work run for a while; fails if the app crashed meanwhile. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            crash?.let { throw AssertionError("the app crashed", it) }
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
