/*
 * Holds one recorded location fix that can be built from an Android platform location, and lets
 * map clustering place it and label it, with both its title and snippet showing the timestamp.
 */
package ru.jaltatec.tracker.core.db.entity

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class Location(
    var id: Int?,
    var latitude: Double,
    var longitude: Double,
    var altitude: Double?,
    var horizontalAccuracy: Float,
    var verticalAccuracy: Float,
    var timestamp: Long,
    var speed: Float,
    var course: Double = 0.0,
    var sync: Boolean = false
) : ClusterItem {
    companion object {
        fun map(location: android.location.Location): Location {
            // The id starts as null, the platform's single accuracy value fills both the
            // horizontal and vertical fields, and the time is cut from milliseconds to whole
            // seconds (1700000000123 becomes 1700000000); course and sync keep their defaults.
            return Location(null, location.latitude, location.longitude, location.altitude, location.accuracy, location.accuracy, location.time / 1000, location.speed)
        }
    }

    override fun getSnippet(): String? {
        return timestamp.toString()
    }

    override fun getZIndex(): Float? {
        return 0f
    }

    override fun getTitle(): String? {
        return timestamp.toString()
    }

    /**
     * The clustering library places the marker at this latitude and longitude pair.
     */
    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }
}
