/*
 * Builds the configuration stack from ConfModule's providers around a JDK HttpServer on a free
 * local port, and checks when it goes to the network. Every request increments hits and is
 * answered with the current status and body, so tests change those fields between calls to control
 * the next fetch. Calling newStack twice in one test acts as a later app start over the same
 * conf.json and preferences. The first test triggers a refresh through the process lifecycle; the
 * others call RefreshConfDataUseCase.run directly, with or without force.
 */
package com.valvilix.cappuccino.configuration

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.configuration.data.ConfDataRepository
import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataProvider
import com.valvilix.cappuccino.configuration.data.source.network.ConfService
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions
import com.valvilix.cappuccino.configuration.domain.RefreshConfDataUseCase
import com.valvilix.cappuccino.configuration.parser.CappuccinoConfigurationParser
import com.valvilix.cappuccino.core.data.network.NetworkBuilder
import com.valvilix.cappuccino.di.module.ConfModule
import com.valvilix.cappuccino.utils.UpdateChecker
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Remote configuration refresh: ConfManager → RefreshConfDataUseCase → ConfDataRepository with
 * its network, file and built-in sources, wired as ConfModule wires them, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfRefreshTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val hits = AtomicInteger()
    private var status = 200
    /**
     * Both intervals are part of this body, so they only apply once a fetch succeeds and the body
     * is parsed.
     */
    private var body = """{"tag":"remote-1","enabledFeatures":["prompts"],"configRefreshSuccessInterval":3600,"configRefreshFailureInterval":300}"""
    private lateinit var server: HttpServer
    private lateinit var confFile: File

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which newStack reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/v2/config") { exchange ->
                hits.incrementAndGet()
                val bytes = body.toByteArray()
                // The header gives the exact body length, and closing the body stream ends the
                // exchange.
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        confFile = File(context.filesDir, "conf.json")
    }

    @After
    fun tearDown() {
        server.stop(0)
        // The process lifecycle is shared by the tests: leave it below RESUMED.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * The manager and the use case share one repository. The options point its file source at
     * confFile and its network source at this server, adding the os=android parameter.
     */
    private fun newStack(): Pair<ConfManager<ConfigurationData>, RefreshConfDataUseCase<ConfigurationData>> {
        val module = ConfModule()
        val options = ConfigurationOptions(
            "conf", "Default Configuration", confFile.absolutePath,
            "http://127.0.0.1:${server.address.port}/v2/config", mapOf("os" to "android")
        )
        val prefs = module.provideConfSharedPreferences(context)
        val repository = ConfDataRepository(
            module.provideNetworkConfDataSource(ConfService(NetworkBuilder().client()), module.provideConfParser(CappuccinoConfigurationParser())),
            module.provideFileConfDataSource(module.provideConfFileProvider(ConfFileDataProvider(context))),
            module.provideBuiltInDataSource(),
            module.provideConfPreferences(prefs),
            UpdateChecker(context),
            options
        )
        val useCase = module.refreshConfDataUseCase(repository, prefs)
        return module.confManager(repository, useCase) to useCase
    }

    @Test
    fun `resume of the app refreshes the conf from the network and keeps it in the file`() {
        val (manager, _) = newStack()
        // Before any fetch, the manager's conf has an empty hash.
        assertEquals("", manager.conf.getHash())
        val seen = AtomicReference<String?>()
        // The observer may run off the test thread, hence the AtomicReference, which the loop
        // below polls for up to 10 s.
        manager.confObservers.add { _, new -> seen.set(new.tag) }

        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val deadline = System.currentTimeMillis() + 10_000
        while (seen.get() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertEquals("remote-1", seen.get())
        assertEquals("remote-1", manager.conf.tag)
        assertTrue(confFile.exists())
        // A new stack (next start) reads the saved file, without the network.
        assertEquals("remote-1", newStack().first.conf.tag)
        assertEquals(1, hits.get())
    }

    @Test
    fun `a failed refresh keeps the built-in conf and is retried at the next check`() {
        status = 500
        val (manager, useCase) = newStack()

        // With a 500, the forced run fails, the manager keeps the built-in default, and no file is
        // written.
        assertTrue(useCase.run(manager, force = true).isFailure)
        assertEquals(ConfigurationBuiltInContainer.getDefaultConfiguration(), manager.conf)
        assertFalse(confFile.exists())

        status = 200
        // Success(true) here means a new conf was fetched even without force, which makes two
        // requests in total.
        assertEquals(Response.Success(true), useCase.run(manager, force = false))
        assertEquals(2, hits.get())
        assertEquals("remote-1", manager.conf.tag)
    }

    @Test
    fun `after a success no refresh happens within the success interval unless forced`() {
        val (manager, useCase) = newStack()
        assertEquals(Response.Success(true), useCase.run(manager, force = true))

        body = body.replace("remote-1", "remote-2")
        // Success(false) means the run skipped the network: hits stays 1 and the tag stays
        // remote-1 although the body now says remote-2.
        assertEquals(Response.Success(false), useCase.run(manager, force = false))
        assertEquals(1, hits.get())
        assertEquals("remote-1", manager.conf.tag)

        // Force ignores the interval, so the changed body is fetched.
        assertEquals(Response.Success(true), useCase.run(manager, force = true))
        assertEquals("remote-2", manager.conf.tag)
    }
}
