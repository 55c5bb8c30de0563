/*
 * Declares the tracker server's HTTP calls for Retrofit. Each call answers with one RxJava Single
 * that emits the parsed response or fails with the call's error.
 */
package ru.jaltatec.tracker.core.network

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.network.data.DeviceTokenWrapper
import ru.jaltatec.tracker.core.network.response.BaseResponse
import ru.jaltatec.tracker.core.network.response.GetZonesResponse
import ru.jaltatec.tracker.core.network.response.RegisterCodeResponse
import ru.jaltatec.tracker.core.network.response.SendCoordinatesResponse
import ru.jaltatec.tracker.core.network.wrapper.UserContextWrapper

/**
 * The tracker's server. Every call after registration names the device by its activation code and
 * the app's instance id.
 */
interface TrackerApi {

    /**
     * Here the code and the device go in the JSON body, as they also do in sendDeviceToken; the
     * other calls put them in the query.
     */
    @POST("tracker/register")
    fun registerCode(@Body userContext: UserContextWrapper): Single<RegisterCodeResponse>

    /**
     * Uploads a batch of locations as one JSON array in a single request. Retrofit leaves out a
     * null query value, so with no code stored the code parameter is not sent.
     */
    @POST("tracker/coordinates")
    fun sendCoordinates(
        @Query("code") code: String?,
        @Query("deviceId") deviceId: String,
        @Body locations: List<Location>
    ): Single<SendCoordinatesResponse>

    /**
     * The zone and the event travel as query parameters, and the request has no body.
     */
    @POST("tracker/zoneEvent")
    fun sendZoneEvent(
        @Query("code") code: String?,
        @Query("deviceId") deviceId: String,
        @Query("zoneId") zoneId: Long,
        @Query("event") event: String
    ): Single<BaseResponse>

    @GET("tracker/zones")
    fun getZones(
        @Query("code") code: String?,
        @Query("deviceId") deviceId: String
    ): Single<GetZonesResponse>

    @POST("tracker/deviceToken")
    fun sendDeviceToken(@Body deviceToken: DeviceTokenWrapper): Single<BaseResponse>
}
