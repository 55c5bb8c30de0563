/*
 * A foreground service that holds a partial wake lock while it gathers high-accuracy fused
 * location fixes, and that can later arm an exit geofence around the last fix so that leaving the
 * area fires a PendingIntent to GeoFenceHandleService. A plain start removes the wake-up geofence,
 * requests location updates and schedules a self-stop after 100 s. A start carrying the stop
 * action adds the geofence and schedules the stop after 5 s. Both paths share one main-thread
 * Handler, so each start replaces the pending stop. Geofence results are written to LocalLog on
 * the io scheduler, and those subscriptions are disposed in onDestroy.
 */
package ru.jaltatec.tracker.main.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.ServiceCompat
import androidx.core.os.bundleOf
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.core.utils.NotificationUtils

class WakeUpTrackingService : Service() {

    companion object {

        /**
         * Extra key read in onStartCommand. Only the value ACTION_STOP takes the geofence-and-stop
         * branch; any other or missing value takes the tracking branch.
         */
        const val ACTION_EXTRA = "WakeUpTrackingServiceAction"
        const val ACTION_STOP = "WakeUpTrackingServiceStopAction"
        /**
         * Single request id shared by buildWakeUpGeofence and removeWakeUpGeofence, so removal
         * targets exactly the geofence this service adds.
         */
        const val WAKE_UP_GEOFENCE_ID = "WakeUpGeofenceId"
        private const val TAG = "WakeUpTrackingService"

        fun getLaunchIntent(
            context: Context
        ): Intent = Intent(context, WakeUpTrackingService::class.java)

        /**
         * Same component as the launch intent plus the stop extra. If the service is not running,
         * onCreate runs first and acquires the wake lock again.
         */
        fun getFinishIntent(
            context: Context
        ): Intent = getLaunchIntent(context).apply {
            putExtras(bundleOf(ACTION_EXTRA to ACTION_STOP))
        }
    }

    /**
     * Fixes at most every 5 s by default and no faster than every 3 s, and only after at least 5 m
     * of movement.
     */
    private val locationRequest = LocationRequest.Builder(TimeUnit.SECONDS.toMillis(5))
        .setMinUpdateDistanceMeters(5f)
        .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(3))
        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        .setWaitForAccurateLocation(true)
        .build()

    /**
     * Keeps only the newest location of each batch. If no fix arrives before a stop action,
     * lastKnownLocation stays null and no geofence is added.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(
            locationResult: LocationResult
        ) {
            locationResult.locations.lastOrNull()?.let { currentCoords ->
                lastKnownLocation = currentCoords
            }
        }
    }

    private val powerManager: PowerManager by lazy {
        getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    private val mFusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    private val geofencingClient: GeofencingClient by lazy {
        LocationServices.getGeofencingClient(this)
    }

    /**
     * Request code 0 with a bare intent. It is mutable so that the geofencing service can attach
     * transition data when it fires.
     */
    private val geoFencePendingIntent: PendingIntent by lazy {
        PendingIntent
            .getForegroundService(
                this,
                0,
                Intent(this, GeoFenceHandleService::class.java),
                PendingIntent.FLAG_MUTABLE
            )
    }

    private val compositeDisposable = CompositeDisposable()
    private lateinit var notificationUtils: NotificationUtils
    private var mWakeLock: PowerManager.WakeLock? = null
    private var lastKnownLocation: Location? = null
    /**
     * Runs on the main looper, the same thread as onStartCommand and locationCallback, so
     * lastKnownLocation is read and written on one thread.
     */
    private val delayedStopHandler = Handler(Looper.getMainLooper())
    private val shortStopDelayTime = TimeUnit.SECONDS.toMillis(5)
    private val longStopDelayTime = TimeUnit.SECONDS.toMillis(100)

    override fun onBind(
        intent: Intent
    ): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        makeWakeLock()
        notificationUtils = NotificationUtils(applicationContext)
        showNotification()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        Log.d(TAG, "onStartCommand")

        // A null intent, as on a sticky restart, yields "" and so takes the tracking branch.
        val action = intent?.extras?.getString(ACTION_EXTRA, "") ?: ""

        // Trace: a stop extra arms the geofence, stops in 5 s and returns START_NOT_STICKY.
        // Anything else clears the geofence, stops in 100 s, starts updates and returns
        // START_STICKY.
        return if (action == ACTION_STOP) {
            setWakeUpGeofence()
            enqueueServiceStop(shortStopDelayTime)
            START_NOT_STICKY
        } else {
            removeWakeUpGeofence()
            enqueueServiceStop(longStopDelayTime)
            startTracking()
            START_STICKY
        }
    }

    /**
     * A null delay falls back to the 5 s short delay. Clearing the handler first means only the
     * most recently scheduled stop ever runs.
     */
    private fun enqueueServiceStop(
        delayTime: Long? = null
    ) {
        delayedStopHandler.removeCallbacksAndMessages(null)
        delayedStopHandler.postDelayed(
            {
                stopServiceActions()
            },
            delayTime ?: shortStopDelayTime
        )
    }

    /**
     * Updates are removed before stopSelf. The wake lock is released later in onDestroy, not here.
     */
    private fun stopServiceActions() {
        stopLocationUpdates()
        ServiceCompat.stopForeground(this, Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private fun showNotification() {
        startForeground(
            NotificationUtils.trackingControlNotificationId,
            notificationUtils.getWakeUpTrackingServiceNotification()
        )
    }

    /**
     * Not reference-counted and acquired without a timeout, so it is held until the single release
     * in onDestroy, however many times it is acquired.
     */
    private fun makeWakeLock() {
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, javaClass.name)
        mWakeLock?.setReferenceCounted(false)
        mWakeLock?.acquire()
    }

    /**
     * Location permission is not checked here, and the lint warning is suppressed. Without Play
     * Services the service only logs and still stops on schedule.
     */
    @SuppressLint("MissingPermission")
    private fun startTracking() {
        val googleApiAvailability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (googleApiAvailability == ConnectionResult.SUCCESS) {
            mFusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        } else {
            Log.e(TAG, "Google Play Services Not Available")
        }
    }

    private fun stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Checks only fine location. A missing permission skips the geofence silently.
     */
    private fun setWakeUpGeofence() {
        if (isLocationPermissionsGranted(this)) {
            initWakeUpGeoFence()
        }
    }

    /**
     * Asynchronous; success or failure is only logged, and the service may stop 5 s later
     * regardless of the outcome.
     */
    private fun initWakeUpGeoFence() {
        lastKnownLocation?.let { location ->
            val geofence = buildWakeUpGeofence(location)
            val request = GeofencingRequest.Builder().addGeofence(geofence).build()

            geofencingClient.addGeofences(request, geoFencePendingIntent)
                .addOnSuccessListener { handleGeoFencesInit(geofence) }
                .addOnFailureListener { e -> handleGeoFencesInitError(e) }
        }
    }

    // Exit-only geofence around the last fix, radius at least 150 m
    private fun buildWakeUpGeofence(
        location: Location
    ) = Geofence.Builder()
        .setRequestId(WAKE_UP_GEOFENCE_ID)
        .setCircularRegion(
            location.latitude,
            location.longitude,
            location.accuracy.coerceAtLeast(150f)
        )
        .setExpirationDuration(Geofence.NEVER_EXPIRE)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
        .build()

    /**
     * Neither result handler retries or changes service state. Both only write to the local log.
     */
    private fun handleGeoFencesInit(
        geoFence: Geofence
    ) {
        logEvent("Установка контрольной точки: $geoFence")
    }

    private fun handleGeoFencesInitError(
        e: Exception
    ) {
        logEvent("Ошибка контрольной точки: ${e.message}")
    }

    /**
     * Runs on every non-stop start, even when no geofence exists. The outcome is only logged.
     */
    private fun removeWakeUpGeofence() {
        geofencingClient
            .removeGeofences(listOf(WAKE_UP_GEOFENCE_ID))
            .addOnCanceledListener {
                logEvent("Отмена удаления контрольной точки: $WAKE_UP_GEOFENCE_ID")
            }.addOnSuccessListener {
                logEvent("Удаление контрольной точки: $WAKE_UP_GEOFENCE_ID")
            }.addOnFailureListener {
                logEvent("Ошибка удаления контрольной точки: $WAKE_UP_GEOFENCE_ID")
            }
    }

    /**
     * The list holds one permission, so this reduces to a single fine-location check. Background
     * location is not checked.
     */
    private fun isLocationPermissionsGranted(
        context: Context
    ): Boolean = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        .map { permission ->
            ActivityCompat.checkSelfPermission(
                context,
                permission
            )
        }
        .all { permissionState ->
            permissionState == PackageManager.PERMISSION_GRANTED
        }

    /**
     * The error consumer is empty, so logging failures are swallowed. The disposable is kept so
     * that onDestroy can cancel pending writes.
     */
    private fun logEvent(
        message: String
    ) {
        val disposable =
            LocalLog
                .logI(message = message)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {},
                    {},
                )
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        // After dispose, any disposable added later is disposed immediately, so log writes still
        // in flight at destroy may be lost.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onDestroy()
        // Released on destroy because the lock is not reference-counted and was created and
        // acquired in onCreate.
        mWakeLock?.release()
        Log.i(TAG, "onDestroy")
    }
}
