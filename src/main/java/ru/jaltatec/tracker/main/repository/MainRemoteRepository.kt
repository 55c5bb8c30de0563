/*
 * Declares the remote call that sends a device token wrapper and yields one BaseResponse;
 * retryOnError defaults to true.
 */
package ru.jaltatec.tracker.main.repository

import io.reactivex.Single
import ru.jaltatec.tracker.core.network.data.DeviceTokenWrapper
import ru.jaltatec.tracker.core.network.response.BaseResponse

interface MainRemoteRepository {
    fun sendDeviceToken(
        deviceTokenWrapper: DeviceTokenWrapper, retryOnError: Boolean = true
    ): Single<BaseResponse>
}
