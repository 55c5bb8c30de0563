/*
 * Wraps a nullable zone list and compares wrappers by list contents; a null list hashes to 0 and
 * equals nothing, not even itself.
 */
package ru.jaltatec.tracker.core.network.wrapper

import ru.jaltatec.tracker.core.network.data.Zone

data class ZoneWrapper(
    val zones: List<Zone>?
) {
    // Wrappers without zones never count as equal
    override fun equals(other: Any?): Boolean {
        return other is ZoneWrapper && zones?.equals(other.zones) == true
    }

    override fun hashCode(): Int {
        return zones?.hashCode() ?: 0
    }
}
