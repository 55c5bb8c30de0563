/*
 * Room data access for the LogItem table. Insert, delete and update return a Single, all streams
 * every row newest first as a Flowable, and byId returns one row directly.
 */
package ru.jaltatec.locallog

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface LogDao {

    @Insert
    fun insert(item: LogItem): Single<Long>

    @Delete
    fun delete(item: LogItem): Single<Int>

    @Update
    fun update(item: LogItem): Single<Int>

    @Query("SELECT * FROM logItem ORDER BY timestamp DESC")
    fun all(): Flowable<List<LogItem>>

    @Query("SELECT * FROM logItem WHERE id = :id")
    fun byId(id: Long): LogItem
}
