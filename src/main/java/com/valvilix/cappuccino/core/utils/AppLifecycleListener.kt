/*
 * Lifecycle observer contract whose annotated callbacks run on ON_RESUME and ON_PAUSE, telling
 * implementers when the observed owner resumes or pauses.
 */
package com.valvilix.cappuccino.core.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface AppLifecycleListener : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground()
}
