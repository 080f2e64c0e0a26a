package com.valvilix.cappuccino

/**
 * The manifest's Application as the device runs it: before its onCreate, the package installer has granted the
 * manifest's normal permissions and the process has started the manifest's content providers (androidx.startup,
 * Firebase), which Robolectric does neither of, and the system binds the manifest's services; the app's statics
 * start empty as in a new process; the backend replacement is up (robolectric.properties names this class).
 */
class InstalledApplication : CappuccinoApplication() {
    override fun onCreate() {
        AppHost.startBackend()
        AppHost.freshProcess()
        AppHost.registerServices(this)
        AppHost.install()
        super.onCreate()
    }
}
