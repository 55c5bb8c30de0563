/*
 * Keeps the device's positions in a local table and pushes them to the server. On creation it
 * injects its repositories and goes to the foreground; each start asks the fused provider for
 * updates on the main looper. Each fix is inserted on the io scheduler and, once stored, triggers
 * a send of all unsynced points, which a clean answer marks synced. All subscriptions share one
 * CompositeDisposable, which onDestroy disposes after removing the updates.
 */
package ru.jaltatec.tracker.main.location

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.utils.NotificationUtils
import ru.jaltatec.tracker.core.workManager.SendCoordinatesWorker
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository

/**
 * Foreground service that stores every fix of the fused provider and sends the points not yet
 * synced to the server. Points a failed send leaves behind go to SendCoordinatesWorker.
 */
class TrackingService : Service() {

    companion object {
        private const val TAG = "TrackingService"

        fun getLaunchIntent(
            context: Context
        ): Intent = Intent(context, TrackingService::class.java)
    }

    @Inject
    lateinit var localRepository: LocationLocalRepository

    @Inject
    lateinit var remoteRepository: LocationRemoteRepository

    /**
     * Updates come every minute, no faster than every 30 s, and only after a move of at least 10 m.
     */
    private val locationRequest = LocationRequest.Builder(TimeUnit.MINUTES.toMillis(1))
        .setMinUpdateDistanceMeters(10f)
        .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(30))
        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        .build()

    /**
     * One result may carry several batched fixes; each is stored and starts its own send.
     */
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(
            locationResult: LocationResult
        ) {
            locationResult.locations.forEach { fix -> onNewLocation(fix) }
        }
    }

    /**
     * Created on first use in startTracking, after the service has a context.
     */
    private val mFusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Holds the insert, send and log subscriptions so that onDestroy can cancel them together.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var notificationUtils: NotificationUtils
    /**
     * True only after a request was made, so stopLocationUpdates removes updates only when some
     * were asked for.
     */
    private var requestingUpdates = false

    override fun onBind(
        intent: Intent
    ): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Injection happens before any fix can arrive, because updates start only in
        // onStartCommand.
        AppComponentManager.appComponent.inject(this)
        notificationUtils = NotificationUtils(applicationContext)
        showNotification()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        Log.d(TAG, "onStartCommand")
        startTracking()
        // Sticky: after a kill the system recreates the service and calls onStartCommand with a
        // null intent. startTracking never reads the intent, so tracking resumes.
        return START_STICKY
    }

    private fun showNotification() {
        startForeground(
            NotificationUtils.trackingNotificationId,
            notificationUtils.getTrackingServiceNotification()
        )
    }

    @SuppressLint("MissingPermission")
    private fun startTracking() {
        val googleApiAvailability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Without Play services no updates are requested, the flag stays false, and the user sees
        // an error notification while the service keeps running.
        if (googleApiAvailability == ConnectionResult.SUCCESS) {
            // Requesting again with the same callback replaces the earlier request.
            mFusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
            requestingUpdates = true
            logEvent("Запуск отслеживания местоположения")
        } else {
            Log.e(TAG, "Google Play Services Not Available")
            logEvent("Сервисы Google Play недоступны: $googleApiAvailability")
            notificationUtils.showLocationCollectError()
        }
    }

    private fun stopLocationUpdates() {
        if (requestingUpdates) {
            mFusedLocationClient.removeLocationUpdates(locationCallback)
            requestingUpdates = false
        }
    }

    /**
     * Stores the fix, then sends everything not yet synced.
     */
    fun onNewLocation(
        location: android.location.Location
    ) {
        // Location.map turns the platform fix into the stored entity. The success callback
        // receives the id that insert returns.
        val point = Location.map(location)
        val disposable =
            localRepository
                .insert(point)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { id ->
                        logEvent("Сохранена точка $id: ${point.latitude}, ${point.longitude}")
                        // The send starts only after the insert succeeds, so the new point is
                        // among those read. A failed insert is logged and sends nothing.
                        sendNotSynchronized()
                    },
                    { e -> logEvent("Ошибка сохранения точки: ${e.message}") }
                )
        compositeDisposable.add(disposable)
    }

    private fun sendNotSynchronized() {
        // When there are no unsynced points, the filter ends the Maybe empty, which calls neither
        // subscribe callback, so nothing is logged or queued.
        val disposable =
            localRepository
                .getNotSynchronized()
                .filter { points -> points.isNotEmpty() }
                .flatMapSingleElement { points ->
                    remoteRepository
                        .sendCoordinates(points)
                        .flatMap { response ->
                            // An error answer counts as a failed send: the points stay unsynced.
                            if (response.hasError()) {
                                // As an error signal the answer reaches the onError handler below,
                                // which queues SendCoordinatesWorker.
                                Single.error(IllegalStateException(response.description ?: response.type))
                            } else {
                                // Only points with an id are marked; the Single's value is the
                                // count logged below.
                                localRepository.markPointsAsSynchronized(points.mapNotNull { it.id })
                            }
                        }
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { count -> logEvent("Отправлено точек на сервер: $count") },
                    { e ->
                        logEvent("Ошибка отправки точек: ${e.message}")
                        // Errors from reading, sending and marking all end here. The worker waits
                        // for a network and keeps one job under its unique name.
                        SendCoordinatesWorker.enqueue(applicationContext)
                    }
                )
        compositeDisposable.add(disposable)
    }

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
        // Unlike in the geofence services, log writes here are tied to the service and disposed
        // with it in onDestroy.
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        // Updates are removed before disposing, so no new fix can add a subscription to the
        // disposed container, which would dispose it at once.
        stopLocationUpdates()
        if (!compositeDisposable.isDisposed) {
            // Unlike clear, dispose leaves the container unusable, which is acceptable because
            // this service instance ends here.
            compositeDisposable.dispose()
        }
        super.onDestroy()
        Log.i(TAG, "onDestroy")
    }
}
