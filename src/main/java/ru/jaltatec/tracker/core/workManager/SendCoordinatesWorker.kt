/*
 * Sends the points that TrackingService could not send. The network constraint holds the job until
 * a connection exists. doWork injects both repositories, reads the unsynced points, sends them and
 * marks them synced. When the answer carries zones that differ from the stored ones, it restarts
 * geofence setup through GeoFenceInitService.
 */
package ru.jaltatec.tracker.core.workManager

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.network.data.Zone
import ru.jaltatec.tracker.core.network.wrapper.ZoneWrapper
import ru.jaltatec.tracker.main.location.GeoFenceInitService
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository

/**
 * Sends the points not yet synced, marks them synced and stores the zones of the answer; changed
 * zones get their geofences registered again.
 */
class SendCoordinatesWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        private const val WORK_NAME = "SendCoordinatesWorker"

        fun enqueue(context: Context) {
            // WorkManager runs doWork only once a network is connected.
            val request = OneTimeWorkRequestBuilder<SendCoordinatesWorker>()
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
            // A send already waiting takes the new points as well.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
        }
    }

    @Inject
    lateinit var locationRemoteRepository: LocationRemoteRepository

    @Inject
    lateinit var locationLocalRepository: LocationLocalRepository

    override fun doWork(): Result {
        // Injects from the location component before either lateinit repository is touched.
        AppComponentManager.initLocationComponent(applicationContext).inject(this)
        return try {
            // The calls run on io: Room refuses the main thread, where a synchronous executor may
            // run this. An empty Maybe gives null.
            val points = locationLocalRepository
                .getNotSynchronized()
                .subscribeOn(Schedulers.io())
                .blockingGet()
                .orEmpty()
            // Having nothing to send counts as success, so an empty table never causes a network
            // call or a retry.
            if (points.isEmpty()) {
                return Result.success()
            }
            val response = locationRemoteRepository
                .sendCoordinates(points)
                .subscribeOn(Schedulers.io())
                .blockingGet()
            // After an error answer nothing is marked, so the retry reads and sends the same
            // points again.
            if (response.hasError()) {
                logEvent("Ошибка отправки точек: ${response.description ?: response.type}")
                Result.retry()
            } else {
                // mapNotNull drops points without an id. The logged count is whatever the
                // repository's update returns.
                val count = locationLocalRepository
                    .markPointsAsSynchronized(points.mapNotNull { it.id })
                    .subscribeOn(Schedulers.io())
                    .blockingGet()
                logEvent("Отправлено точек на сервер: $count")
                // A null zone list leaves the stored zones and the registered geofences unchanged.
                response.zones?.let { zones -> storeZones(zones) }
                Result.success()
            }
        } catch (e: Exception) {
            // An exception from reading, sending, marking or storing ends in a retry, and
            // WorkManager reruns the whole job after its backoff.
            logEvent("Ошибка отправки точек: ${e.message}")
            Result.retry()
        }
    }

    private fun storeZones(
        zones: List<Zone>
    ) {
        val zoneWrapper = ZoneWrapper(zones)
        // The comparison uses the wrapper's equals. Only a change rewrites Storage and registers
        // the geofences again.
        if (zoneWrapper != Storage.userZones) {
            Storage.storeUserZones(zoneWrapper)
            logEvent("Зоны изменились: повторная установка геозон")
            try {
                // GeoFenceInitService calls startForeground in its onCreate, which a
                // foreground-service start requires.
                ContextCompat.startForegroundService(
                    applicationContext,
                    GeoFenceInitService.getLaunchIntent(applicationContext)
                )
            } catch (e: Exception) {
                // Android 12+ may refuse a foreground start from the background.
                logEvent("Ошибка запуска установки геозон: ${e.message}")
            }
        }
    }

    private fun logEvent(
        message: String
    ) {
        // Log errors are ignored.
        runCatching { LocalLog.logI(message = message).subscribeOn(Schedulers.io()).blockingGet() }
    }
}
