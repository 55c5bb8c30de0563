/*
 * Robolectric tests of MessagingService against the local test server. A new token is posted
 * straight to the server, or left to SendDeviceTokenWorker when the server is unreachable. Data
 * messages start or stop WakeUpTrackingService. Each test first calls TestServer.startApp, which
 * resets the cached components and the WorkManager test setup.
 */
package ru.jaltatec.tracker.main.app

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager
import ru.jaltatec.tracker.TestServer
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.workManager.SendDeviceTokenWorker
import ru.jaltatec.tracker.main.location.WakeUpTrackingService
import ru.jaltatec.tracker.stub.TrackerServer

@RunWith(AndroidJUnit4::class)
class MessagingTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: TrackerServer

    @Before
    fun setUp() {
        server = TestServer.startApp()
    }

    /** The intent the message starts WakeUpTrackingService with (Firebase may start its own services too). */
    private fun receive(vararg data: Pair<String, String>): Intent {
        // The message carries only the given data pairs and goes straight to onMessageReceived on
        // a freshly created service, skipping normal delivery.
        val message = RemoteMessage.Builder("x").apply { data.forEach { (k, v) -> addData(k, v) } }.build()
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(message)
        // Drains the started-service intents until it finds the one for WakeUpTrackingService. The
        // sequence ends at null, and first then throws NoSuchElementException.
        return generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == WakeUpTrackingService::class.java.name }
    }

    @Test
    fun newTokenReachesServer() {
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("token-42")

        // There is no waitFor here, so the token must already be on the server, keyed by app
        // instance id, when onNewToken returns.
        assertEquals("token-42", server.tokens()[Storage.getAppInstanceId()])
    }

    @Test
    fun tokenThatFailsToSendGoesToWorkerWhichAsksToRetry() {
        TestServer.whileUnreachable {
            Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("token-43")
        }

        // single fails if the tag matches no request or more than one.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(SendDeviceTokenWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // State ENQUEUED after one run attempt means the worker ran once against the closed port
        // and asked for a retry, so WorkManager put it back in the queue.
        assertEquals(1, work.runAttemptCount)
        assertFalse(server.tokens().containsValue("token-43"))
    }

    @Test
    fun messageStartsWakeUpTrackingAndStopMessageStopsIt() {
        val start = receive("reason" to "find")
        assertEquals("find", start.getStringExtra("reason"))
        val controller = Robolectric.buildService(WakeUpTrackingService::class.java, start).create().startCommand(0, 1)
        val service = shadowOf(controller.get())

        // Advances the main looper by five seconds, so the service's delayed work has run before
        // the checks.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(service.isStoppedBySelf)
        assertFalse(service.isForegroundStopped)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)

        // The stop message's intent goes to the same controller as start id 2, so the running
        // instance handles it rather than a new one.
        controller.withIntent(receive(WakeUpTrackingService.ACTION_EXTRA to WakeUpTrackingService.ACTION_STOP))
            .startCommand(0, 2)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(service.isForegroundStopped)
        assertTrue(service.isStoppedBySelf)
    }
}
