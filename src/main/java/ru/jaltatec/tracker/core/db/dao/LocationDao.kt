/*
 * Declares Room queries for stored location points: single and batch insert and delete, an update,
 * all points newest first, one point by id, the points with a given sync value, and a batch update
 * that sets sync to 1 for the given ids.
 */
package ru.jaltatec.tracker.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.jaltatec.tracker.core.db.entity.Location

@Dao
interface LocationDao {

    @Insert
    fun insert(location: Location): Single<Long>

    @Insert
    fun insert(locations: List<Location>): Single<List<Long>>

    @Delete
    fun delete(location: Location)

    @Delete
    fun delete(locations: List<Location>): Single<Int>

    @Update
    fun update(location: Location)

    /**
     * The Flowable emits again each time the location table changes.
     */
    @Query("SELECT * FROM location ORDER BY timestamp DESC")
    fun all(): Flowable<List<Location>>

    @Query("SELECT * FROM location WHERE id = :id")
    fun getById(id: Long): Location

    @Query("SELECT * FROM location WHERE sync = :mSyncState")
    fun getBySyncState(mSyncState: Int): Maybe<List<Location>>

    @Query("UPDATE location SET sync = 1 WHERE id in (:pointIds)")
    fun markPointsAsSynchronized(pointIds: List<Int>): Single<Int>
}
