/*
 * Turns the zones in Storage into circular geofences and registers them with Play services. Each
 * start checks the permission, builds the geofences, checks Play services, and then makes one
 * asynchronous addGeofences call. Any failed check logs the reason and stops the service at once.
 * Otherwise the completion listener stops it, so the service stays up only until registration
 * ends.
 */
package ru.jaltatec.tracker.main.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.ServiceCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.network.data.Zone
import ru.jaltatec.tracker.core.utils.NotificationUtils

/**
 * Foreground service that registers a geofence for every stored zone, with GeoFenceHandleService
 * as the target, and then stops.
 */
class GeoFenceInitService : Service() {

    companion object {
        private const val TAG = "GeoFenceInitService"
        /**
         * Dwell delay for zones that set none: 5 minutes, or 300000 ms, well within the Int range
         * that setLoiteringDelay takes.
         */
        private val DEFAULT_LOITERING_DELAY = TimeUnit.MINUTES.toMillis(5)

        fun getLaunchIntent(
            context: Context
        ): Intent = Intent(context, GeoFenceInitService::class.java)
    }

    /**
     * Created on first use in initGeoFences, after the service has a context.
     */
    private val geofencingClient: GeofencingClient by lazy {
        LocationServices.getGeofencingClient(this)
    }

    /**
     * The same PendingIntent as WakeUpTrackingService's, so both kinds of geofence reach
     * GeoFenceHandleService.
     */
    private val geoFencePendingIntent: PendingIntent by lazy {
        // FLAG_MUTABLE lets Play services write the geofencing event into the intent, which
        // GeoFenceHandleService reads with GeofencingEvent.fromIntent.
        PendingIntent
            .getForegroundService(
                this,
                0,
                Intent(this, GeoFenceHandleService::class.java),
                PendingIntent.FLAG_MUTABLE
            )
    }

    private lateinit var notificationUtils: NotificationUtils

    override fun onBind(
        intent: Intent
    ): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notificationUtils = NotificationUtils(applicationContext)
        // Called from onCreate because the service is launched with startForegroundService, which
        // requires startForeground within a short time.
        startForeground(
            NotificationUtils.geoFenceNotificationId,
            notificationUtils.getGeoFenceServiceNotification()
        )
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        Log.d(TAG, "onStartCommand")
        // Every start, including a repeated one, registers again from the zones stored at that
        // moment.
        initGeoFences()
        return START_NOT_STICKY
    }

    @SuppressLint("MissingPermission")
    private fun initGeoFences() {
        // Checked first, because the add call below runs under the MissingPermission suppression
        // and relies on this check.
        if (!isLocationPermissionGranted()) {
            notificationUtils.showLocationPermissionDenied()
            logEvent("Нет доступа к местоположению: геозоны не установлены")
            stopServiceActions()
            return
        }
        val geofences = buildGeofences(Storage.userZones?.zones.orEmpty())
        // An empty list stops here because a GeofencingRequest cannot be built without geofences.
        // This also covers zones that all lack an id or a centre.
        if (geofences.isEmpty()) {
            logEvent("Нет зон для установки геозон")
            stopServiceActions()
            return
        }
        val googleApiAvailability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Any result other than SUCCESS, such as a missing or outdated Play services, is logged
        // with its numeric code.
        if (googleApiAvailability != ConnectionResult.SUCCESS) {
            logEvent("Сервисы Google Play недоступны: $googleApiAvailability")
            stopServiceActions()
            return
        }
        val request = GeofencingRequest.Builder().addGeofences(geofences).build()
        // Adding a geofence whose request id is already registered replaces the old one, so a
        // rerun after a zone change updates it in place.
        geofencingClient.addGeofences(request, geoFencePendingIntent)
            .addOnSuccessListener {
                logEvent("Установка геозон: ${geofences.joinToString { it.requestId }}")
            }.addOnFailureListener { e ->
                logEvent("Ошибка установки геозон: ${e.message}")
            }.addOnCompleteListener {
                // The complete listener runs after both success and failure, so the service stops
                // either way.
                stopServiceActions()
            }
    }

    /**
     * One geofence per zone that has an id and a centre; the request id is the zone id.
     */
    private fun buildGeofences(
        zones: List<Zone>
    ): List<Geofence> = zones.mapNotNull { zone ->
        val id = zone.id ?: return@mapNotNull null
        // A zone without a latitude or longitude cannot be placed and is skipped.
        val latitude = zone.latitude ?: return@mapNotNull null
        val longitude = zone.longitude ?: return@mapNotNull null
        // Example: zone 7 with no radius and no delay gets request id "7", radius
        // Zone.DEFAULT_RADIUS and a 300000 ms dwell. Enter, exit and dwell are all watched, and
        // the geofence never expires on its own.
        Geofence.Builder()
            .setRequestId(id.toString())
            .setCircularRegion(
                latitude,
                longitude,
                (zone.radius ?: Zone.DEFAULT_RADIUS).toFloat()
            )
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or
                    Geofence.GEOFENCE_TRANSITION_EXIT or
                    Geofence.GEOFENCE_TRANSITION_DWELL
            )
            .setLoiteringDelay((zone.loiteringDelayMillis ?: DEFAULT_LOITERING_DELAY).toInt())
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()
    }

    private fun stopServiceActions() {
        // STOP_FOREGROUND_REMOVE takes the notification down before stopSelf ends the service.
        ServiceCompat.stopForeground(this, Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private fun isLocationPermissionGranted(): Boolean =
        ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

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
