/*
 * Declares a Dagger subcomponent in LocationScope, built from LocationModule, that fills the
 * injected fields of two worker classes and three fragments. Objects bound with LocationScope are
 * shared by everything injected through one instance of this component.
 */
package ru.jaltatec.tracker.core.di.component

import dagger.Subcomponent
import ru.jaltatec.tracker.core.di.module.LocationModule
import ru.jaltatec.tracker.core.di.scope.LocationScope
import ru.jaltatec.tracker.core.workManager.GeoFenceTriggerWorker
import ru.jaltatec.tracker.core.workManager.SendCoordinatesWorker
import ru.jaltatec.tracker.main.view.LocationFragment
import ru.jaltatec.tracker.main.view.ui.LocationHistoryListFragment
import ru.jaltatec.tracker.main.view.ui.LocationHistoryMapFragment

@LocationScope
@Subcomponent(modules = [LocationModule::class])
interface LocationComponent {
    fun inject(sendCoordinatesWorker: SendCoordinatesWorker)
    fun inject(geoFenceTriggerWorker: GeoFenceTriggerWorker)
    fun inject(fragment: LocationFragment)
    fun inject(fragment: LocationHistoryListFragment)
    fun inject(fragment: LocationHistoryMapFragment)
}
