/*
 * Carries optional Settings and a zones list that has no default value, so every constructor call
 * must pass it.
 */
package ru.jaltatec.tracker.core.network.response

import ru.jaltatec.tracker.core.network.data.Settings
import ru.jaltatec.tracker.core.network.data.Zone

data class SendCoordinatesResponse(
    val settings: Settings? = null,
    val zones: List<Zone>?,
) : BaseResponse()
