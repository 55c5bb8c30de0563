/*
 * Drives the location screen from three sources: the server's zone list, the local fix history and
 * reverse geocoding. start() first shows zones cached in Storage, then asks the server and caches
 * a good answer. It follows the newest stored fix to the view and to its address, and starts the
 * two foreground services when fine location is granted. Every subscription goes into the shared
 * compositeDisposable, which stop() clears. Every view call is made on the main thread through the
 * nullable view, so results that arrive after stop() are dropped.
 */
package ru.jaltatec.tracker.main.location.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import ru.jaltatec.tracker.core.BasePresenter
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.network.response.GetZonesResponse
import ru.jaltatec.tracker.core.network.wrapper.ZoneWrapper
import ru.jaltatec.tracker.core.view.BaseView
import ru.jaltatec.tracker.main.location.GeoFenceInitService
import ru.jaltatec.tracker.main.location.TrackingService
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository
import ru.jaltatec.tracker.main.view.LocationView

/**
 * Location screen data manager: zones, the last fix with its address, and the tracking services.
 */
class LocationPresenter(private var view: LocationView?,
                        private val remoteRepository: LocationRemoteRepository,
                        private val localRepository: LocationLocalRepository,
                        private val reactiveLocationProvider: ReactiveLocationProvider,
                        private val context: Context
) : BasePresenter(view) {

    /**
     * Views of any other type are ignored, so the presenter keeps its earlier view.
     */
    override fun onViewAttached(view: BaseView) {
        if (view is LocationView) {
            this.view = view
        }
    }

    /**
     * Called from the view once it is created; stop() undoes it.
     */
    fun start() {
        // Cached zones are shown at once, before the network answers; with nothing cached, nothing
        // is shown until refreshZones succeeds.
        Storage.userZones?.zones?.let { view?.showZones(it) }
        refreshZones()
        observeLastLocation()
        startTracking()
    }

    /**
     * Drops the subscriptions and the view. clear(), not dispose(), so start() can run again.
     */
    fun stop() {
        compositeDisposable.clear()
        view = null
    }

    private fun refreshZones() {
        compositeDisposable.add(remoteRepository.getZones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> handleZonesResponse(response) },
                        { error -> error.printStackTrace() }
                ))
    }

    private fun handleZonesResponse(response: GetZonesResponse) {
        val zones = response.zones
        // An error answer or a null list leaves both the cache and the screen unchanged, while an
        // empty list is stored and shown.
        if (!response.hasError() && zones != null) {
            Storage.storeUserZones(ZoneWrapper(zones))
            view?.showZones(zones)
        }
    }

    /**
     * The history is newest first, so its first element is the last fix. Only the address of the
     * newest fix is wanted: switchMap drops a pending lookup, and a failed one is only printed.
     */
    private fun observeLastLocation() {
        // An empty history emits nothing, so the marker and the address wait for the first fix.
        // distinctUntilChanged compares fixes with equals, so a new list whose first fix equals
        // the previous one causes no redraw and no lookup.
        compositeDisposable.add(localRepository.allLocations
                .filter { it.isNotEmpty() }
                .map { it.first() }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { location -> view?.showLastLocation(location) }
                .switchMap { location -> loadAddress(location).toFlowable(BackpressureStrategy.LATEST) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { address -> view?.showAddress(address) },
                        { error -> error.printStackTrace() }
                ))
    }

    /**
     * Asks for at most one result. An empty result emits nothing, and an address without a first
     * line becomes an empty string.
     */
    private fun loadAddress(location: Location): Observable<String> = reactiveLocationProvider
            .getReverseGeocodeObservable(location.latitude, location.longitude, 1)
            .filter { it.isNotEmpty() }
            .map { it.first().getAddressLine(0) ?: "" }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable ->
                error.printStackTrace()
                Observable.empty()
            }

    private fun startTracking() {
        // Without the permission nothing is started, and no permission is requested here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            startServices()
        }
    }

    private fun startServices() {
        ContextCompat.startForegroundService(context, TrackingService.getLaunchIntent(context))
        ContextCompat.startForegroundService(context, GeoFenceInitService.getLaunchIntent(context))
    }
}
