/*
 * Shows the location screen: a MapView with zone circles and markers, the newest fix as a marker,
 * its address, and buttons for zoom and navigation. LocationPresenter pushes data in through the
 * LocationView methods, which store it and draw it only once a GoogleMap exists. The fragment
 * forwards its own lifecycle calls to the MapView. onDestroyView stops the presenter and forgets
 * every map object, since a new view brings a new map.
 */
package ru.jaltatec.tracker.main.view

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.network.data.Zone
import ru.jaltatec.tracker.core.toPx
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.utils.ZoneImageFactory
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentLocationBinding
import ru.jaltatec.tracker.main.location.presenter.LocationPresenter

class LocationFragment : BaseFragment(R.layout.fragment_location), LocationView, OnMapReadyCallback {

    @Inject
    lateinit var presenter: LocationPresenter

    /**
     * Set in onViewCreated and cleared in onDestroyView, so every use goes through a null check.
     */
    private var viewBinding: FragmentLocationBinding? = null

    /**
     * Null until onMapReady, which may never come; zones and the last fix are kept in fields and
     * drawn once it does.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Neither field is cleared in onDestroyView, so onMapReady on a recreated view can draw them
     * on the new map.
     */
    private var zones: List<Zone> = emptyList()
    private var lastLocation: Location? = null

    /**
     * The shapes now on the map are kept so that a redraw can remove the old ones first instead of
     * stacking copies.
     */
    private val zoneCircles = arrayListOf<Circle>()
    private val zoneMarkers = arrayListOf<Marker>()
    private var lastLocationMarker: Marker? = null

    private val bundleKey = "mapViewBundleKey"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which reads the lateinit presenter; reading it any
        // earlier throws.
        AppComponentManager.initLocationComponent(requireContext().applicationContext).inject(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already stored under the key, or else stores a new one; the MapView then
        // writes into it.
        var mapViewBundle = outState.getBundle(bundleKey)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(bundleKey, mapViewBundle)
        }
        viewBinding?.map?.onSaveInstanceState(mapViewBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentLocationBinding.bind(view)

        // The MapView needs onCreate before getMapAsync; the nested bundle is null on a first
        // start.
        viewBinding?.map?.onCreate(savedInstanceState?.getBundle(bundleKey))
        viewBinding?.map?.getMapAsync(this)

        initViews()

        // The view is attached before start(), because start() shows cached zones right away
        // through the view and would drop them without one.
        presenter.onViewAttached(this)
        presenter.start()
    }

    private fun initViews() {
        val viewBinding = viewBinding ?: return

        viewBinding.incFab.setOnClickListener {
            Log.logViewAction(javaClass, it, context)
            googleMap?.apply {
                // Zooms relative to the current level, for example from 15 to 15.5; before the map
                // is ready the tap does nothing.
                animateCamera(CameraUpdateFactory.zoomTo(cameraPosition.zoom + 0.5f))
            }
        }

        viewBinding.decFab.setOnClickListener {
            Log.logViewAction(javaClass, it, context)
            googleMap?.apply {
                animateCamera(CameraUpdateFactory.zoomTo(cameraPosition.zoom - 0.5f))
            }
        }

        viewBinding.myPositionFab.setOnClickListener {
            Log.logViewAction(javaClass, it, context)
            // newLatLng keeps the current zoom; without a fix or a map the tap does nothing.
            lastLocation?.let { location ->
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude))
                )
            }
        }

        viewBinding.settingsFab.setOnClickListener {
            Log.logViewAction(javaClass, it, context)
            findNavController().navigate(R.id.action_locationFragment_to_settingsFragment)
        }

        viewBinding.historyFab.setOnClickListener {
            Log.logViewAction(javaClass, it, context)
            findNavController().navigate(R.id.action_locationFragment_to_serviceModeFragment)
        }
    }

    /**
     * Draws the zones and the fix that arrived before the map, then jumps without animation to the
     * fix at zoom 15; with no fix the camera stays where the map put it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        drawZones()
        drawLastLocation()
        lastLocation?.let {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 15f))
        }
    }

    override fun showZones(zones: List<Zone>) {
        this.zones = zones
        drawZones()
    }

    override fun showLastLocation(location: Location) {
        lastLocation = location
        drawLastLocation()
    }

    override fun showAddress(address: String) {
        viewBinding?.address?.text = address
    }

    /**
     * A circle of the zone's radius and a marker with its image; zones without coordinates are
     * skipped.
     */
    private fun drawZones() {
        // Earlier circles and markers are removed before drawing, so a repeat call replaces the
        // zones instead of adding copies; without a context nothing new is drawn.
        val map = googleMap ?: return
        zoneCircles.forEach { it.remove() }
        zoneCircles.clear()
        zoneMarkers.forEach { it.remove() }
        zoneMarkers.clear()

        val color = context?.let { ContextCompat.getColor(it, R.color.bright_blue) } ?: return
        zones.forEach { zone ->
            val latitude = zone.latitude ?: return@forEach
            val longitude = zone.longitude ?: return@forEach
            val position = LatLng(latitude, longitude)
            // The radius is in metres and falls back to Zone.DEFAULT_RADIUS. The fill is the
            // stroke colour with alpha 0x33, which is 51 of 255, or about 20% opacity.
            map.addCircle(
                CircleOptions()
                    .center(position)
                    .radius(zone.radius ?: Zone.DEFAULT_RADIUS)
                    .strokeWidth(2f)
                    .strokeColor(color)
                    .fillColor(ColorUtils.setAlphaComponent(color, 0x33))
            )?.let { zoneCircles.add(it) }
            // When zoneIcon returns null, the marker keeps the map's default icon.
            map.addMarker(
                MarkerOptions()
                    .position(position)
                    .title(zone.name)
                    .apply { zoneIcon(zone)?.let { icon(it) } }
            )?.let { zoneMarkers.add(it) }
        }
    }

    private fun zoneIcon(zone: Zone): BitmapDescriptor? {
        // A missing zone type is passed as an empty string; without a context there is no icon.
        val drawable = context?.let { ZoneImageFactory.getZoneImage(zone.zoneType ?: "", it) } ?: return null
        val size = 40.toPx()
        return BitmapDescriptorFactory.fromBitmap(drawable.toBitmap(size, size))
    }

    private fun drawLastLocation() {
        val map = googleMap ?: return
        val location = lastLocation ?: return
        // Only one fix marker exists at a time, because the old one is removed before the new one
        // is added.
        lastLocationMarker?.remove()
        lastLocationMarker = map.addMarker(
            MarkerOptions().position(LatLng(location.latitude, location.longitude))
        )
    }

    /**
     * MapView does not follow the fragment lifecycle by itself, so each of these callbacks
     * forwards the matching call.
     */
    override fun onStart() {
        super.onStart()
        viewBinding?.map?.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.map?.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding?.map?.onPause()
    }

    override fun onStop() {
        super.onStop()
        viewBinding?.map?.onStop()
    }

    override fun onDestroyView() {
        // The presenter stops first, so no callback reaches the view while the map is being torn
        // down.
        presenter.stop()
        // The map goes with its view; a new one comes through getMapAsync.
        googleMap = null
        // The map objects are only forgotten, not removed, since their map goes away with the
        // view.
        zoneCircles.clear()
        zoneMarkers.clear()
        lastLocationMarker = null
        viewBinding?.map?.onDestroy()
        viewBinding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        viewBinding?.map?.onLowMemory()
        super.onLowMemory()
    }
}
