/*
 * Passes each call straight to the location DAO of AppDB and adds no scheduler, mapping or error
 * handling of its own.
 */
package ru.jaltatec.tracker.main.location.repository

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.jaltatec.tracker.core.db.AppDB
import ru.jaltatec.tracker.core.db.entity.Location

class LocationLocalRepositoryImpl(val db: AppDB) : LocationLocalRepository {

    /**
     * This is a getter, so each read asks the DAO for a new Flowable.
     */
    override val allLocations: Flowable<List<Location>>
        get() = db.getLocationDao().all()

    override fun insert(location: Location): Single<Long> = db.getLocationDao().insert(location)

    // sync is stored as 0 or 1
    override fun getNotSynchronized(): Maybe<List<Location>> = db.getLocationDao().getBySyncState(0)

    override fun markPointsAsSynchronized(pointIds: List<Int>): Single<Int> =
        db.getLocationDao().markPointsAsSynchronized(pointIds)
}
