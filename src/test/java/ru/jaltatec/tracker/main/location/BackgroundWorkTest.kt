/*
 * Robolectric tests of the background path against the local test server. A fix handed to
 * TrackingService is stored, posted and marked synced. A refused post leaves the row for
 * SendCoordinatesWorker, whose later run syncs it and stores the zones in the answer. Geofence
 * transitions reach the server as zone events. Database reads run on the io scheduler and block,
 * and other effects are polled with TestServer.waitFor.
 */
package ru.jaltatec.tracker.main.location

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.LocationResult
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.TestServer
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.network.wrapper.ZoneWrapper
import ru.jaltatec.tracker.core.utils.NotificationUtils
import ru.jaltatec.tracker.main.welcome.EnterCodeFragment
import ru.jaltatec.tracker.stub.TrackerServer

@RunWith(AndroidJUnit4::class)
class BackgroundWorkTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: TrackerServer

    @Before
    fun setUp() {
        server = TestServer.startApp()
    }

    /** Activation as the code screen does it: the server registers the device, the code is stored. */
    private fun register() {
        // Injects an unattached fragment from a new welcome component only to reach its presenter.
        val screen = EnterCodeFragment().also { AppComponentManager.initWelcomeComponent().inject(it) }
        screen.presenter.checkAndActivateCode("100003", app)
        // Polls until the code is stored; later steps treat that as the end of activation.
        TestServer.waitFor { Storage.getCode() == "100003" }
    }

    private fun startTracking(): TrackingService {
        val service = Robolectric.buildService(TrackingService::class.java).create().startCommand(0, 1).get()
        assertEquals(NotificationUtils.trackingNotificationId, shadowOf(service).lastForegroundNotificationId)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertNotNull(notifications.getNotification(NotificationUtils.locationCollectNotAvailableNotificationId))
        val fix = android.location.Location("fused").apply {
            latitude = 43.2511; longitude = 76.9123; accuracy = 8f; time = 1_700_000_000_000
        }
        // Calls the callback directly with a one-fix result instead of waiting for location
        // updates; time is in epoch milliseconds.
        service.locationCallback.onLocationResult(LocationResult.create(listOf(fix)))
        return service
    }

    /**
     * subscribeOn io keeps the database read off the main thread, and blockingFirst returns the
     * first emitted list.
     */
    private fun rows(service: TrackingService) =
        service.localRepository.allLocations.subscribeOn(Schedulers.io()).blockingFirst()

    private fun logged(text: String) = LocalLog.database.logDao().all()
        .subscribeOn(Schedulers.io()).blockingFirst().any { it.text.startsWith(text) }

    private fun sent() = server.coordinates(Storage.getAppInstanceId())

    /** Firebase may start its own services too: look for the one asked for. */
    private fun started(service: Class<*>) = generateSequence { shadowOf(app).nextStartedService }
        .any { it.component?.className == service.name }

    @Test
    fun fixHandedToTrackingServiceReachesServerAndItsRowIsSynced() {
        register()
        val service = startTracking()

        // Waits for exactly one stored row with its sync flag set. singleOrNull yields null, and
        // so false, while there are zero rows or several.
        TestServer.waitFor { rows(service).singleOrNull()?.sync == true }
        assertEquals(1, sent().size)
        assertTrue(sent()[0], sent()[0].contains("43.2511") && sent()[0].contains("76.9123"))
        // The upload also writes a count line to LocalLog, and that write is asynchronous, so it
        // is polled too.
        TestServer.waitFor { logged("Отправлено точек на сервер: 1") }
    }

    @Test
    fun failedSendLeavesRowForSendCoordinatesWorkerWhichSendsItAndStoresAnsweredZones() {
        // With no stored code the post fails, which is expected to enqueue the unique
        // SendCoordinatesWorker work.
        val service = startTracking() // not activated yet: the server refuses the points
        val workManager = WorkManager.getInstance(app)
        TestServer.waitFor { workManager.getWorkInfosForUniqueWork("SendCoordinatesWorker").get().isNotEmpty() }
        // One unsynced row and nothing on the server: the failed send kept the fix locally.
        assertEquals(listOf(false), rows(service).map { it.sync })
        assertTrue(sent().isEmpty())

        register()
        // An empty stored list makes the worker's answer, zones 1 and 2, count as a change.
        Storage.storeUserZones(ZoneWrapper(emptyList())) // the zones the answer will change
        val work = workManager.getWorkInfosForUniqueWork("SendCoordinatesWorker").get().single()
        // Enqueued work waits on its constraints. The test driver marks them met so that
        // WorkManager runs the work now.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)

        TestServer.waitFor { workManager.getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        assertEquals(1, sent().size)
        assertEquals(listOf(true), rows(service).map { it.sync })
        assertEquals(listOf(1L, 2L), Storage.userZones?.zones?.map { it.id })
        // The zone change is expected to start GeoFenceInitService and to log a change line.
        assertTrue(started(GeoFenceInitService::class.java))
        assertTrue(logged("Зоны изменились"))
    }

    @Test
    fun zoneTransitionReachesServerAsEventAndWakeUpExitRestartsTracking() {
        register()
        val handler = Robolectric.buildService(GeoFenceHandleService::class.java).create().get()

        // Enter on zone id 1 is polled until the server holds an event with this device, code,
        // zone and event name.
        handler.handleTransition(Geofence.GEOFENCE_TRANSITION_ENTER, listOf("1"))
        TestServer.waitFor {
            server.zoneEvents().any {
                it["deviceId"] == Storage.getAppInstanceId() && it["code"] == "100003" &&
                    it["zoneId"] == "1" && it["event"] == "Enter"
            }
        }
        TestServer.waitFor { logged("Отправлено событие зоны 1: Enter") }

        // Exit from the wake-up geofence must start WakeUpTrackingService before handleTransition
        // returns, because started is checked without waiting.
        handler.handleTransition(Geofence.GEOFENCE_TRANSITION_EXIT, listOf(WakeUpTrackingService.WAKE_UP_GEOFENCE_ID))
        assertTrue(started(WakeUpTrackingService::class.java))
    }
}
