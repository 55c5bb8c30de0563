package ru.jaltatec.tracker.core.network.data

/**
 * The push token of this device, named by its activation code and the app's instance id.
 */
data class DeviceTokenWrapper(
    val code: String?,
    val deviceId: String,
    val token: String
)
