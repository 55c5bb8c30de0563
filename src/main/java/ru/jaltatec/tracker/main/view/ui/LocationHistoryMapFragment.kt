/*
 * Draws stored locations on a map as a line with one marker per point. The fragment forwards each
 * lifecycle call to its MapView and keeps the MapView's saved state in a nested bundle.
 * getMapAsync hands back the map in onMapReady, which starts the history subscription. Each
 * emitted list, capped at 1000 items, replaces the previous line and markers and moves the camera
 * to its first point.
 */
package ru.jaltatec.tracker.main.view.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.jaltatec.locallog.DateFormat
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.toPx
import ru.jaltatec.tracker.databinding.FragmentLocationMapBinding
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository

class LocationHistoryMapFragment : Fragment(R.layout.fragment_location_map), OnMapReadyCallback {

    private var viewBinding: FragmentLocationMapBinding? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Kept so the next redraw can remove the previous line and markers before adding new ones.
     */
    private var locationHistoryPolyline: Polyline? = null
    private val historyMarkers = arrayListOf<Marker>()

    @Inject
    lateinit var locationLocalRepository: LocationLocalRepository

    /**
     * Reset only by clearMap.
     */
    var childMarker: Marker? = null

    private var googleMap: GoogleMap? = null
    /**
     * Key of the sub-bundle that holds the MapView's own saved state inside the fragment's state.
     */
    private val bundleKey = "mapViewBundleKey"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = AppComponentManager.initLocationComponent(requireContext().applicationContext)
        component?.inject(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An existing sub-bundle is reused. Otherwise a new one is stored under the key before the
        // MapView writes into it, since outState keeps that same Bundle object.
        var mapViewBundle = outState.getBundle(bundleKey)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(bundleKey, mapViewBundle)
        }
        viewBinding?.mapView?.onSaveInstanceState(mapViewBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentLocationMapBinding.bind(view)

        // The MapView must receive onCreate before getMapAsync; on first creation the saved bundle
        // is null.
        viewBinding?.mapView?.onCreate(savedInstanceState?.getBundle(bundleKey))

        // googleMap stays null until onMapReady, which then starts drawing the history.
        viewBinding?.mapView?.getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewBinding?.mapView?.onStart()
    }

    /**
     * Because subscribing happens only here, emissions never arrive while googleMap is null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        observeHistory()
    }

    private fun observeHistory() {
        compositeDisposable.add(
            locationLocalRepository
                .allLocations
                .map {
                    // Only the first 1000 locations of each list are drawn, so a list of 1500
                    // gives 1000 markers.
                    it.take(1000)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showLocationHistoryOnMap(it, true)
                }, {
                    it.printStackTrace()
                })
        )
    }

    fun clearMap() {
        googleMap?.clear()
        childMarker = null
    }

    private fun decreaseMap() {
        googleMap?.apply {
            // Zoom changes by half a level from the current camera, e.g. 12 becomes 11.5;
            // increaseMap does the same upward.
            animateCamera(CameraUpdateFactory.zoomTo(cameraPosition.zoom - 0.5f))
        }
    }

    private fun increaseMap() {
        googleMap?.apply {
            animateCamera(CameraUpdateFactory.zoomTo(cameraPosition.zoom + 0.5f))
        }
    }

    fun moveToMyPosition(lastLocation: Location) {
        // Moves only the camera center; the current zoom is kept.
        googleMap?.apply {
            animateCamera(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        lastLocation.latitude,
                        lastLocation.longitude
                    )
                )
            )
        }
    }

    private fun showLocationHistoryOnMap(
        locations: List<Location>,
        moveToLastLocation: Boolean
    ) {
        // The previous line and markers are removed first, so each emission replaces the drawing
        // instead of adding to it.
        locationHistoryPolyline?.remove()
        historyMarkers.forEach { it.remove() }
        historyMarkers.clear()
        drawLinesAndPoints(locations)
        // An empty list still adds an empty polyline and leaves the camera where it is; otherwise
        // the camera centers on the list's first item at zoom 12.
        if (moveToLastLocation && locations.isNotEmpty()) {
            locations.first().apply {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(latitude, longitude),
                        12f
                    )
                )
            }
        }
    }

    private fun drawLinesAndPoints(locations: List<Location>) {
        val polylineOptions = PolylineOptions()
            .width(6f)
            .apply {
                // The color is applied only while the fragment has a context; otherwise the
                // polyline keeps its default color.
                context?.let { ContextCompat.getColor(it, R.color.bright_blue) }?.let {
                    color(it)
                }
            }

        locations.forEach {
            val markerSize = 24.toPx()
            val bitmap = (context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.combined_zone_2)
            } as BitmapDrawable).bitmap
            // The icon is scaled to a square of markerSize pixels on each side, with filtering
            // off.
            val resizedBitmap = Bitmap.createScaledBitmap(
                bitmap,
                markerSize, markerSize, false
            )
            googleMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(it.latitude, it.longitude))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            resizedBitmap
                        )
                    )
                    .title(
                        DateFormat.dateFromTimestamp(
                            it.timestamp * 1000,
                            DateFormat.HUMAN_FORMAT_8
                        )
                    )
                    .anchor(0.5f, 0.5f)
            )?.let { marker ->
                historyMarkers.add(marker)
            }
            // Points join the polyline in list order, so the line runs from the first item to the
            // last.
            polylineOptions.add(LatLng(it.latitude, it.longitude))
        }
        // The polyline is added once, after all points are collected; with a null map it stays
        // null.
        locationHistoryPolyline = googleMap?.addPolyline(polylineOptions)
    }

    override fun onStop() {
        super.onStop()
        viewBinding?.mapView?.onStop()
    }

    override fun onPause() {
        super.onPause()
        viewBinding?.mapView?.onPause()
    }

    override fun onDestroyView() {
        // The history subscription ends with the map it draws on; the next view's onMapReady
        // subscribes again. The map is cleared before the MapView is destroyed, and the binding is
        // nulled afterwards so later lifecycle calls do nothing.
        compositeDisposable.clear()
        googleMap?.clear()
        viewBinding?.mapView?.onDestroy()
        viewBinding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        // Forwarded so the MapView can release memory too.
        viewBinding?.mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
