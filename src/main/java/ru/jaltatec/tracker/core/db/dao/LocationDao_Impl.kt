/*
 * Reads and writes location rows in the `Location` table through Room, offering most operations as
 * RxJava Single, Maybe or Flowable and a few as blocking calls. Three adapters built once in the
 * constructor hold the write SQL and map entity fields to positional parameters; insert, delete
 * and update pass a connection and the entity to them. Every read prepares a SELECT, looks up
 * column indexes by name, steps through the rows and rebuilds Location values field by field,
 * closing the statement in a finally block. Reactive methods run their lambda only when
 * subscribed, while blocking ones run at once on the caller's thread.
 */
package ru.jaltatec.tracker.core.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

import kotlin.reflect.KClass

import ru.jaltatec.tracker.core.db.entity.Location

/**
 * Every query and write goes through the supplied database, so instances are tied to that
 * database's connections and invalidation tracking.
 */
public class LocationDao_Impl(
  __db: RoomDatabase,
) : LocationDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLocation: EntityInsertAdapter<Location>

  private val __deleteAdapterOfLocation: EntityDeleteOrUpdateAdapter<Location>

  private val __updateAdapterOfLocation: EntityDeleteOrUpdateAdapter<Location>

  init {
    this.__db = __db
    this.__insertAdapterOfLocation = object : EntityInsertAdapter<Location>() {
      protected override fun createQuery(): String {
        // Parameters 1 to 10 follow the column order listed here, and bind below must keep that
        // numbering. With OR ABORT, a constraint conflict such as a duplicate id fails the
        // statement, and that error reaches the caller.
        return "INSERT OR ABORT INTO `Location` (`id`,`latitude`,`longitude`,`altitude`,`horizontalAccuracy`,`verticalAccuracy`,`timestamp`,`speed`,`course`,`sync`) VALUES (?,?,?,?,?,?,?,?,?,?)"
      }

      protected override fun bind(statement: SQLiteStatement, entity: Location) {
        // A null id is bound as SQL NULL rather than as a number.
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindDouble(2, entity.latitude)
        statement.bindDouble(3, entity.longitude)
        val _tmpAltitude: Double? = entity.altitude
        if (_tmpAltitude == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpAltitude)
        }
        // The Float accuracies and speed are widened to Double for storage, and reads narrow them
        // back with toFloat. A Float survives this round trip unchanged.
        statement.bindDouble(5, entity.horizontalAccuracy.toDouble())
        statement.bindDouble(6, entity.verticalAccuracy.toDouble())
        statement.bindLong(7, entity.timestamp)
        statement.bindDouble(8, entity.speed.toDouble())
        statement.bindDouble(9, entity.course)
        // The Boolean is stored as integer 1 or 0, and reads treat any nonzero value as true.
        val _tmp: Int = if (entity.sync) 1 else 0
        statement.bindLong(10, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfLocation = object : EntityDeleteOrUpdateAdapter<Location>() {
      // The delete matches on id alone. For an entity with a null id, `id = NULL` is never true in
      // SQL, so no row is removed.
      protected override fun createQuery(): String = "DELETE FROM `Location` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Location) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
      }
    }
    this.__updateAdapterOfLocation = object : EntityDeleteOrUpdateAdapter<Location>() {
      // The update rewrites all ten columns, including id, on the row found by the entity's id in
      // parameter 11. A null id matches no row, so nothing changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `Location` SET `id` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`horizontalAccuracy` = ?,`verticalAccuracy` = ?,`timestamp` = ?,`speed` = ?,`course` = ?,`sync` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Location) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindDouble(2, entity.latitude)
        statement.bindDouble(3, entity.longitude)
        val _tmpAltitude: Double? = entity.altitude
        if (_tmpAltitude == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpAltitude)
        }
        statement.bindDouble(5, entity.horizontalAccuracy.toDouble())
        statement.bindDouble(6, entity.verticalAccuracy.toDouble())
        statement.bindLong(7, entity.timestamp)
        statement.bindDouble(8, entity.speed.toDouble())
        statement.bindDouble(9, entity.course)
        val _tmp: Int = if (entity.sync) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        // Parameter of the WHERE clause
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpId_1.toLong())
        }
      }
    }
  }

  /**
   * Runs as a write inside a transaction when subscribed and emits the row id that the insert
   * reports.
   */
  public override fun insert(location: Location): Single<Long> = RxRoom.createSingle<Long>(__db,
      false, true, {
    val _result: Long = __insertAdapterOfLocation.insertAndReturnId(it, location)
    _result
  })

  /**
   * Returned ids follow the order of the input list. Because the whole batch runs in one
   * transaction, a row that aborts fails the Single and rolls back the rows inserted before it.
   */
  public override fun insert(locations: List<Location>): Single<List<Long>> =
      RxRoom.createSingle<List<Long>>(__db, false, true, {
    val _result: List<Long> = __insertAdapterOfLocation.insertAndReturnIdsList(it, locations)
    _result
  })

  /**
   * Unlike the list overload, this runs immediately on the calling thread and drops the count of
   * deleted rows.
   */
  public override fun delete(location: Location) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfLocation.handle(_connection, location)
    }
  }

  /**
   * Emits the number of rows removed, summed over the list. Entities with a null id or an id not
   * present add 0.
   */
  public override fun delete(locations: List<Location>): Single<Int> = RxRoom.createSingle<Int>(__db,
      false, true, {
    val _result: Int = __deleteAdapterOfLocation.handleMultiple(it, locations)
    _result
  })

  /**
   * Blocking like the single delete: it runs on the caller's thread, and the affected-row count is
   * not returned.
   */
  public override fun update(location: Location) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfLocation.handle(_connection, location)
    }
  }

  /**
   * The Flowable watches the "location" table and runs the query again, emitting a fresh list,
   * whenever writes invalidate that table. SQLite table names are case-insensitive, so this is the
   * same table the adapters write to. Rows come newest timestamp first.
   */
  public override fun all(): Flowable<List<Location>> {
    val _sql: String = "SELECT * FROM location ORDER BY timestamp DESC"
    return RxRoom.createFlowable(__db, false, arrayOf("location"), {
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        // Column positions are resolved once per query, not once per row. getColumnIndexOrThrow
        // fails the query if a named column is missing.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "altitude")
        val _columnIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_stmt,
            "horizontalAccuracy")
        val _columnIndexOfVerticalAccuracy: Int = getColumnIndexOrThrow(_stmt, "verticalAccuracy")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfCourse: Int = getColumnIndexOrThrow(_stmt, "course")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _result: MutableList<Location> = mutableListOf()
        // An empty table gives an empty list, not an error.
        while (_stmt.step()) {
          val _item: Location
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            // The id is read as Long and narrowed to Int, so a stored value outside the Int range
            // would not come back intact.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpAltitude: Double?
          if (_stmt.isNull(_columnIndexOfAltitude)) {
            _tmpAltitude = null
          } else {
            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
          }
          val _tmpHorizontalAccuracy: Float
          _tmpHorizontalAccuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy).toFloat()
          val _tmpVerticalAccuracy: Float
          _tmpVerticalAccuracy = _stmt.getDouble(_columnIndexOfVerticalAccuracy).toFloat()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpSpeed: Float
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
          val _tmpCourse: Double
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse)
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          _item =
              Location(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpHorizontalAccuracy,_tmpVerticalAccuracy,_tmpTimestamp,_tmpSpeed,_tmpCourse,_tmpSync)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Runs a read-only query synchronously on the caller's thread with no transaction. The parameter
   * is a Long, while the entity's id is an Int.
   */
  public override fun getById(id: Long): Location {
    val _sql: String = "SELECT * FROM location WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "altitude")
        val _columnIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_stmt,
            "horizontalAccuracy")
        val _columnIndexOfVerticalAccuracy: Int = getColumnIndexOrThrow(_stmt, "verticalAccuracy")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfCourse: Int = getColumnIndexOrThrow(_stmt, "course")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _result: Location
        // Only the first row is used. If no row matches, error() throws IllegalStateException
        // instead of returning null.
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpAltitude: Double?
          if (_stmt.isNull(_columnIndexOfAltitude)) {
            _tmpAltitude = null
          } else {
            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
          }
          val _tmpHorizontalAccuracy: Float
          _tmpHorizontalAccuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy).toFloat()
          val _tmpVerticalAccuracy: Float
          _tmpVerticalAccuracy = _stmt.getDouble(_columnIndexOfVerticalAccuracy).toFloat()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpSpeed: Float
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
          val _tmpCourse: Double
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse)
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          _result =
              Location(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpHorizontalAccuracy,_tmpVerticalAccuracy,_tmpTimestamp,_tmpSpeed,_tmpCourse,_tmpSync)
        } else {
          // Reached when no row has the requested id.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.jaltatec.tracker.core.db.entity.Location>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a read-only query when subscribed. The Int is compared with the stored 0 or 1, so 1
   * selects synced rows, 0 selects unsynced rows, and any other value matches nothing.
   */
  public override fun getBySyncState(mSyncState: Int): Maybe<List<Location>> {
    val _sql: String = "SELECT * FROM location WHERE sync = ?"
    return RxRoom.createMaybe(__db, true, false, {
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, mSyncState.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "altitude")
        val _columnIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_stmt,
            "horizontalAccuracy")
        val _columnIndexOfVerticalAccuracy: Int = getColumnIndexOrThrow(_stmt, "verticalAccuracy")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfCourse: Int = getColumnIndexOrThrow(_stmt, "course")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _result: MutableList<Location> = mutableListOf()
        // The lambda returns a list even when nothing matches, so an empty result arrives as an
        // empty list rather than as a completion with no value.
        while (_stmt.step()) {
          val _item: Location
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpAltitude: Double?
          if (_stmt.isNull(_columnIndexOfAltitude)) {
            _tmpAltitude = null
          } else {
            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
          }
          val _tmpHorizontalAccuracy: Float
          _tmpHorizontalAccuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy).toFloat()
          val _tmpVerticalAccuracy: Float
          _tmpVerticalAccuracy = _stmt.getDouble(_columnIndexOfVerticalAccuracy).toFloat()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpSpeed: Float
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
          val _tmpCourse: Double
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse)
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          _item =
              Location(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpHorizontalAccuracy,_tmpVerticalAccuracy,_tmpTimestamp,_tmpSpeed,_tmpCourse,_tmpSync)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * The SQL is built before subscription, with one placeholder per id. For example, three ids give
   * "id in (?,?,?)".
   */
  public override fun markPointsAsSynchronized(pointIds: List<Int>): Single<Int> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE location SET sync = 1 WHERE id in (")
    val _inputSize: Int = pointIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return RxRoom.createSingle<Int>(__db, false, true, {
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        // Placeholders are 1-based and bound in list order, so the argument index runs from 1 to
        // pointIds.size.
        var _argIndex: Int = 1
        for (_item: Int in pointIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // One step carries out the UPDATE, because it returns no rows to iterate.
        _stmt.step()
        // The count comes from the connection's change counter and includes rows that already had
        // sync = 1, since the UPDATE still matches them. An id repeated in the list still counts
        // that row once.
        val _result: Int = getTotalChangedRows(it)
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public companion object {
    /**
     * No type converters are needed because every Location field maps directly to a numeric
     * column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
