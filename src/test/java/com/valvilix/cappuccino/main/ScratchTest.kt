package com.valvilix.cappuccino.main

import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.SignIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ScratchTest {
    @Test
    fun signIn() {
        val h = Thread.getDefaultUncaughtExceptionHandler(); Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("UNCAUGHT in " + t.name); e.printStackTrace(); h?.uncaughtException(t, e) }
        Runtime.getRuntime().addShutdownHook(Thread { Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { it.methodName == "exit" || it.methodName=="halt" }) { System.err.println("EXIT THREAD " + t.name); st.forEach { System.err.println("   " + it) } } } })
        val home = SignIn.signIn("Alice")
        println("HOME: " + AppHost.visibleTexts(home.window.decorView))
        val t = SignIn.member("Bob")
        println("BOB: $t")
    }
}
