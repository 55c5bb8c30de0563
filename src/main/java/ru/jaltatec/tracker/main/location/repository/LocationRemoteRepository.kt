/*
 * The three server calls of the location feature, each returning a Single: uploading a batch of
 * fixes, reporting an event for a zone id, and fetching the user's zones.
 */
package ru.jaltatec.tracker.main.location.repository

import io.reactivex.Single
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.network.response.BaseResponse
import ru.jaltatec.tracker.core.network.response.GetZonesResponse
import ru.jaltatec.tracker.core.network.response.SendCoordinatesResponse

interface LocationRemoteRepository {

    fun sendCoordinates(locations: List<Location>): Single<SendCoordinatesResponse>

    fun sendZoneEvent(zoneId: Long, event: String): Single<BaseResponse>

    fun getZones(): Single<GetZonesResponse>
}
