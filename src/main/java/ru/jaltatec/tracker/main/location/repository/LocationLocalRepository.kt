/*
 * Reactive access to stored fixes: a history stream, inserting one fix, reading the fixes not yet
 * synchronized, and marking fixes synchronized by their ids.
 */
package ru.jaltatec.tracker.main.location.repository

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.jaltatec.tracker.core.db.entity.Location

/**
 * The recorded fixes, newest first in [allLocations].
 */
interface LocationLocalRepository {

    val allLocations: Flowable<List<Location>>

    fun insert(location: Location): Single<Long>

    fun getNotSynchronized(): Maybe<List<Location>>

    fun markPointsAsSynchronized(pointIds: List<Int>): Single<Int>
}
