/*
 * The PendingIntent target for zone geofences and the wake-up geofence. Each start goes to the
 * foreground at once, reads the GeofencingEvent from the intent, routes each triggering geofence
 * by its request id, and stops with that start's id. Sending is handed to WorkManager rather than
 * done here.
 */
package ru.jaltatec.tracker.main.location

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.core.network.data.Zone
import ru.jaltatec.tracker.core.utils.NotificationUtils
import ru.jaltatec.tracker.core.workManager.GeoFenceTriggerWorker

/**
 * Started by Play services when a geofence fires: a zone transition goes to GeoFenceTriggerWorker,
 * an exit from the wake-up geofence starts WakeUpTrackingService again.
 */
class GeoFenceHandleService : Service() {

    companion object {
        private const val TAG = "GeoFenceHandleService"
    }

    private lateinit var notificationUtils: NotificationUtils

    override fun onBind(
        intent: Intent
    ): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notificationUtils = NotificationUtils(applicationContext)
        // Called in onCreate because the service is launched as a foreground service, which must
        // call startForeground promptly.
        startForeground(
            NotificationUtils.geoFenceNotificationId,
            notificationUtils.getGeoFenceHandleServiceNotification()
        )
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        Log.d(TAG, "onStartCommand")
        // A null intent gives a null event, which is logged with the generic ERROR code.
        val geofencingEvent = intent?.let { GeofencingEvent.fromIntent(it) }
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            val errorCode = geofencingEvent?.errorCode ?: GeofenceStatusCodes.ERROR
            logEvent("Ошибка события геозоны: ${GeofenceStatusCodes.getStatusCodeString(errorCode)}")
        } else {
            // Only request ids are passed on; a missing geofence list becomes an empty one, and
            // then nothing happens.
            handleTransition(
                geofencingEvent.geofenceTransition,
                geofencingEvent.triggeringGeofences.orEmpty().map { it.requestId }
            )
        }
        stopServiceActions(startId)
        // Not sticky, so after a kill the service comes back only with a new geofence event.
        return START_NOT_STICKY
    }

    fun handleTransition(
        geofenceTransition: Int,
        geofenceIds: List<String>
    ) {
        // One event has one transition, but each of its geofences is handled separately, so the
        // wake-up geofence and zones in the same event each act.
        geofenceIds.forEach { geofenceId ->
            if (geofenceId == WakeUpTrackingService.WAKE_UP_GEOFENCE_ID) {
                // Entering or dwelling at the wake-up geofence does nothing; only leaving it
                // starts tracking again.
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    logEvent("Выход из контрольной точки: запуск отслеживания")
                    ContextCompat.startForegroundService(
                        this,
                        WakeUpTrackingService.getLaunchIntent(this)
                    )
                }
            } else {
                val event = Zone.mapTransition(geofenceTransition)
                // Zone geofences carry the zone id as their request id, so "42" becomes 42. A
                // request id that is not a number, or a transition with no event name, is only
                // logged.
                val zoneId = geofenceId.toLongOrNull()
                if (zoneId != null && event.isNotEmpty()) {
                    logEvent("Событие геозоны $zoneId: $event")
                    // The worker can outlive this short service and retries the send itself.
                    GeoFenceTriggerWorker.enqueue(applicationContext, zoneId, event)
                } else {
                    logEvent("Неизвестное событие геозоны $geofenceId: $geofenceTransition")
                }
            }
        }
    }

    private fun stopServiceActions(
        startId: Int
    ) {
        // Stops only if no later start has arrived meanwhile; the service stays in the foreground
        // for that one, and its notification goes with the service.
        stopSelf(startId)
    }

    private fun logEvent(
        message: String
    ) {
        // Not disposed in onDestroy: the service stops right after, and the entry must still be
        // written.
        LocalLog
            .logI(message = message)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {},
                {},
            )
    }
}
