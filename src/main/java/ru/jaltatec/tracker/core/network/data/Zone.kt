/*
 * Serializable zone record whose fields are all nullable, together with the known zone type names
 * and a mapping from Play Services geofence transition codes to transition event names.
 */
package ru.jaltatec.tracker.core.network.data

import java.io.Serializable

import com.google.android.gms.location.Geofence

data class Zone(
    val id: Long? = null,
    val zoneType: String? = null,
    val name: String? = null,
    val radius: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val loiteringDelayMillis: Long? = null,
) : Serializable {
    enum class Type {
        Gym, Car, Swimming, Cross, Crowd, Photo, Red, Purple, Yellow, Bike, Theater, Music,
        Home, School, Green, Brown, Park, Club, Flag, Guitar, Drawing, Gray, Emerald;
    }

    /**
     * Событие перехода пользователя относительно геозоны
     */
    enum class TransitionEvent {
        Enter, Leave, Dwells
    }

    /**
     * Compares zoneType with "School" ignoring case; a null zoneType gives false.
     */
    fun isSchool(): Boolean = zoneType.equals(Type.School.name, true)

    companion object {
        const val DEFAULT_RADIUS = 150.0

        // Dwell, enter and exit map to the TransitionEvent names; any other code gives an empty
        // string, so the result is never null.
        fun mapTransition(geofenceTransition: Int): String {
            return when (geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_DWELL -> TransitionEvent.Dwells.name
                Geofence.GEOFENCE_TRANSITION_ENTER -> TransitionEvent.Enter.name
                Geofence.GEOFENCE_TRANSITION_EXIT -> TransitionEvent.Leave.name
                else -> ""
            }
        }
    }


}
