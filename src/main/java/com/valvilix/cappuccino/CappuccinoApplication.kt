package com.valvilix.cappuccino

import android.app.Application
import com.amplitude.api.Amplitude
import com.instabug.library.Instabug
import com.instabug.library.IssueType
import com.instabug.library.ReproConfigurations
import com.instabug.library.ReproMode
import com.instabug.library.invocation.InstabugInvocationEvent
import com.valvilix.cappuccino.configuration.ConfManager
import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.core.utils.InstabugReportingTree
import com.valvilix.cappuccino.di.DaggerApplicationComponent
import com.valvilix.cappuccino.user.data.AdjustDataSource
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

/**
 * Builds the application component and injects itself; activities, fragments and services resolve their injectors
 * through [androidInjector]. Starts the logging tree and the SDKs the app reports to.
 */
open class CappuccinoApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /** Injected so the configuration is loaded and follows the process lifecycle from the start. */
    @Inject
    lateinit var confManager: ConfManager<ConfigurationData>

    @Inject
    lateinit var adjustDataSource: AdjustDataSource

    override fun onCreate() {
        super.onCreate()
        DaggerApplicationComponent.builder().application(this)!!.build().inject(this)
        Timber.plant(InstabugReportingTree())
        Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY")
        // The app only logs events and user attributes to Instabug: no invocation (and its tutorial), no screen capture.
        Instabug.Builder(this, "YOUR_INSTABUG_TOKEN", InstabugInvocationEvent.NONE)
            .setReproConfigurations(ReproConfigurations.Builder().setIssueMode(IssueType.All, ReproMode.Disable).build())
            .build()
        adjustDataSource.initialize()
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector
}
