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
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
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
    private val backend = Backend()
    private var providersStarted = false

    /** Starts the backend replacement once and returns its URL; call it before the Application is created. */
    fun startBackend(): String = backend.start()

    val backendUrl: String get() = backend.start()

    /** The backend replacement's state, for set-ups that need another day (e.g. beans recorded yesterday). */
    val store: stubs.backend.Store get() = backend.store

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun install() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK, Manifest.permission.FOREGROUND_SERVICE)
        if (providersStarted) return newProcessLifecycle()
        providersStarted = true
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().filter { it.name.startsWith("androidx.startup") || it.name.contains("FirebaseInitProvider") }
            .forEach { startProvider(it) }
    }

    /**
     * A new process: the app's static singletons start empty (Robolectric keeps classes loaded between tests).
     */
    fun freshProcess() {
        for ((cls, field) in listOf("timeline.player.common.BeanTimelineServiceConnection" to "instance",
                "managers.UnlockBeanManager" to "instance", "managers.SharedPrefsManager" to "instance")) {
            Class.forName("com.valvilix.cappuccino.$cls").getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * What the system's service manager does for bindService: the manifest's media browser service is created when the
     * app binds it and hands its binder to the caller (Robolectric hands a null binder unless told).
     */
    fun registerServices(app: Application) {
        val cn = ComponentName(app, "com.valvilix.cappuccino.timeline.player.media.BeanTimelineService")
        shadowOf(app).setComponentNameAndServiceForBindService(cn, LazyBinder {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(cn.className) as Class<android.app.Service>
            Robolectric.buildService(cls).create().get().also { playbackService = it }.onBind(Intent(MEDIA_BROWSER).setComponent(cn))!!
        })
    }

    /** The media browser service the app bound, once it has. */
    var playbackService: android.app.Service? = null
        private set

    /**
     * What system_server does between a media controller and its session: the app's controller (in its
     * BeanTimelineServiceConnection) reaches the service's session. Robolectric gives the framework controller a proxy
     * that drops every call; this routes each `ISessionController.xxx(pkg, args…)` to the session's own
     * `ISessionCallback.onXxx(pkg, pid, uid, args…)`. Call it once the connection is connected.
     */
    fun wireMediaSession() {
        fun field(o: Any, name: String): Any? {
            var c: Class<*>? = o.javaClass
            while (c != null) {
                c.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(o) }
                c = c.superclass
            }
            error("no field $name in ${o.javaClass}")
        }
        val connection = Class.forName("com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection")
            .getDeclaredField("instance").apply { isAccessible = true }.get(null)!!
        val compatController = field(connection, "mediaController") as android.support.v4.media.session.MediaControllerCompat
        val controller = compatController.mediaController as android.media.session.MediaController
        val session = (field(playbackService!!, "mediaSession") as android.support.v4.media.session.MediaSessionCompat)
            .mediaSession as android.media.session.MediaSession
        val callback = field(session, "mCbStub")!!
        val iface = Class.forName("android.media.session.ISessionController")
        val proxy = java.lang.reflect.Proxy.newProxyInstance(iface.classLoader, arrayOf(iface)) { _, m, args ->
            val name = "on" + m.name.replaceFirstChar { it.uppercase() }
            val target = callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == (args?.size ?: 0) + 2 }
            if (target != null && args != null) {
                target.invoke(callback, args[0], android.os.Process.myPid(), android.os.Process.myUid(), *args.drop(1).toTypedArray())
            }
            when (m.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; else -> null }
        }
        android.media.session.MediaController::class.java.getDeclaredField("mSessionBinder").apply { isAccessible = true }
            .set(controller, proxy)
    }

    private const val MEDIA_BROWSER = "android.media.browse.MediaBrowserService"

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
