/*
 * Each method receives data that is ready to display, and the presenter calls them on the main
 * thread.
 */
package ru.jaltatec.tracker.main.view

import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.network.data.Zone
import ru.jaltatec.tracker.core.view.BaseView

/**
 * What LocationPresenter tells the location screen.
 */
interface LocationView : BaseView {
    fun showZones(zones: List<Zone>)
    fun showLastLocation(location: Location)
    fun showAddress(address: String)
}
