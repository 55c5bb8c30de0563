package ru.jaltatec.tracker

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import java.nio.file.Paths
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.di.module.NetworkModule
import ru.jaltatec.tracker.stub.TrackerServer

/**
 * The stand-in tracker server on a loopback port, shared by the tests of one run, with the app's
 * API base URL setting pointed at it.
 */
object TestServer {

    val server: TrackerServer by lazy {
        val server = TrackerServer(Paths.get("stubs/server/codes.txt"))
        val port = server.start(0)
        System.setProperty(NetworkModule.API_BASEURL_PROPERTY, "http://127.0.0.1:$port/")
        server
    }

    /**
     * Each test runs on a new application: drop the subcomponents the last one cached, and give
     * WorkManager its test setup, since no content provider starts it here.
     */
    fun startApp(): TrackerServer {
        // Crashlytics' handler ends the JVM on any background thread's exception, e.g. Firebase
        // Sessions' NPE on the null binder Robolectric hands its bound service: print it instead.
        Thread.setDefaultUncaughtExceptionHandler(null)
        AppComponentManager.killWelcomeComponent()
        AppComponentManager.killLocationComponent()
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        return server
    }

    /** Runs block with the app's API base URL setting pointed at a closed port, then back here. */
    fun whileUnreachable(block: () -> Unit) {
        val serverUrl = System.getProperty(NetworkModule.API_BASEURL_PROPERTY)
        System.setProperty(NetworkModule.API_BASEURL_PROPERTY, "http://127.0.0.1:1/")
        try {
            block()
        } finally {
            System.setProperty(NetworkModule.API_BASEURL_PROPERTY, serverUrl)
        }
    }

    /**
     * Runs the main looper until condition holds, while the app's io threads and the server work.
     */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            Thread.sleep(50)
        }
    }
}
