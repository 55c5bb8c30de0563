/*
 * Forwards each location call to TrackerApi and returns its Single as is, so failures and error
 * answers reach the caller unchanged.
 */
package ru.jaltatec.tracker.main.location.repository

import io.reactivex.Single
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.network.TrackerApi
import ru.jaltatec.tracker.core.network.response.BaseResponse
import ru.jaltatec.tracker.core.network.response.GetZonesResponse
import ru.jaltatec.tracker.core.network.response.SendCoordinatesResponse

/**
 * Every call names the device by the stored activation code and the app's instance id.
 */
class LocationRemoteRepositoryImpl(val api: TrackerApi) : LocationRemoteRepository {

    /**
     * Storage is read when the method is called, not on subscription, so a Single that is kept and
     * subscribed later still carries the values read at call time.
     */
    override fun sendCoordinates(locations: List<Location>): Single<SendCoordinatesResponse> =
        api.sendCoordinates(Storage.getCode(), Storage.getAppInstanceId(), locations)

    override fun sendZoneEvent(zoneId: Long, event: String): Single<BaseResponse> =
        api.sendZoneEvent(Storage.getCode(), Storage.getAppInstanceId(), zoneId, event)

    override fun getZones(): Single<GetZonesResponse> =
        api.getZones(Storage.getCode(), Storage.getAppInstanceId())
}
