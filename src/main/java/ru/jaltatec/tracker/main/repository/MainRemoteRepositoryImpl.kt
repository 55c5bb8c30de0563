package ru.jaltatec.tracker.main.repository

import io.reactivex.Single
import ru.jaltatec.tracker.core.network.TrackerApi
import ru.jaltatec.tracker.core.network.data.DeviceTokenWrapper
import ru.jaltatec.tracker.core.network.response.BaseResponse

class MainRemoteRepositoryImpl(val api: TrackerApi) : MainRemoteRepository {

    override fun sendDeviceToken(
        deviceTokenWrapper: DeviceTokenWrapper, retryOnError: Boolean
    ): Single<BaseResponse> {
        // An error answer counts as a failed send: it is retried and reaches the caller as an
        // error.
        val request = api.sendDeviceToken(deviceTokenWrapper)
            .flatMap { response ->
                if (response.hasError()) {
                    Single.error(IllegalStateException(response.description ?: response.type))
                } else {
                    Single.just(response)
                }
            }
        // Each retry makes the call again: up to 3 more tries.
        return if (retryOnError) request.retry(3) else request
    }
}
