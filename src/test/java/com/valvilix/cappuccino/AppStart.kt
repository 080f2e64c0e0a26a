package com.valvilix.cappuccino

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (not a test; surefire leaves it out unless named): `mvn -B -ntp -q test -Dtest=AppStart`.
 * Starts the backend replacement and the app, prints what the first screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @Test
    fun start() {
        println("Backend replacement: " + AppHost.backendUrl)
        val activity = AppHost.launch().get()
        AppHost.idle(5000)
        val over = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.component?.className
        println("Opened over it: ${over ?: "nothing"}")
        val screen = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.lastOrNull()
        println("Screen: ${activity.javaClass.simpleName}${screen?.let { " / " + it.javaClass.simpleName } ?: ""}")
        AppHost.visibleTexts(activity.window.decorView).forEach { println("  | $it") }
        val png = File("target/start.png")
        AppHost.screenshot(activity, png)
        println("Screenshot: ${png.absolutePath}")
    }
}
