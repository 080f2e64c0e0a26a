/*
 * Tracks whether the app process is in the foreground and clears user data each time it moves to
 * the background. The singleton registers itself as an observer of the process lifecycle when it
 * is constructed. The resume callback sets the flag to FOREGROUND. The pause callback sets it to
 * BACKGROUND, logs the change and calls userManager.clear().
 */
package com.valvilix.cappuccino.core.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.valvilix.cappuccino.core.domain.UserManager
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Suppress("UnstableApiUsage")
@Singleton
class AppVisibilityHelper @Inject constructor(
    private val userManager: UserManager
) : AppLifecycleListener, LifecycleOwner {

    /**
     * Holds BACKGROUND until the first ON_RESUME event arrives, and any caller can overwrite it.
     */
    var appVisibility: AppVisibility = AppVisibility.BACKGROUND

    init {
        // Runs during construction, so observation starts as soon as the singleton is first
        // injected. The getter below already resolves the process lifecycle at this point.
        lifecycle.addObserver(this)
    }

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    override fun onForeground() {
        appVisibility = AppVisibility.FOREGROUND
    }

    override fun onBackground() {
        appVisibility = AppVisibility.BACKGROUND
        Timber.i("App just moved to BACKGROUND")
        userManager.clear()
    }

    enum class AppVisibility {
        FOREGROUND, BACKGROUND
    }

}
