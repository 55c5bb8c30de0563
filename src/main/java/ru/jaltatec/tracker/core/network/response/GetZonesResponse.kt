/*
 * Zone list reply that also carries the inherited type and description status fields.
 */
package ru.jaltatec.tracker.core.network.response

import ru.jaltatec.tracker.core.network.data.Zone

data class GetZonesResponse(
    val zones: List<Zone>? = null
) : BaseResponse()
