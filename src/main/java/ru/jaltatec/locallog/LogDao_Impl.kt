/*
 * Implements LogDao on a Room database. Writes go through three statement adapters, created once
 * per instance, that bind LogItem fields into INSERT, DELETE and UPDATE SQL. Reads prepare SELECT
 * statements directly and map each row back into a LogItem. insert, delete and update return Rx
 * Singles that do nothing until subscribed. all() returns a Flowable that re-queries whenever the
 * logItem table changes, and byId runs immediately and blocks its caller.
 */
package ru.jaltatec.locallog

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import io.reactivex.Flowable
import io.reactivex.Single
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class LogDao_Impl(
  private val __db: RoomDatabase,
) : LogDao {
  private val __insertAdapterOfLogItem: EntityInsertAdapter<LogItem> = object : EntityInsertAdapter<LogItem>() {
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `LogItem` (`id`,`timestamp`,`type`,`text`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LogItem) {
      val _tmpid: Long? = entity.id
      if (_tmpid == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpid)
      }
      statement.bindLong(2, entity.timestamp)
      statement.bindText(3, entity.type)
      statement.bindText(4, entity.text)
    }
  }

  /**
   * Only the id is bound, so a row is matched by primary key whatever the other fields hold. A
   * null id binds NULL, and since `= NULL` is never true in SQL, nothing is deleted.
   */
  private val __deleteAdapterOfLogItem: EntityDeleteOrUpdateAdapter<LogItem> = object : EntityDeleteOrUpdateAdapter<LogItem>() {
    protected override fun createQuery(): String = "DELETE FROM `LogItem` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LogItem) {
      val _tmpid: Long? = entity.id
      if (_tmpid == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpid)
      }
    }
  }

  /**
   * Binds the new values to 1–4 and the same id again to 5 for the WHERE clause, so the row keeps
   * its key. An item with a null id matches no row.
   */
  private val __updateAdapterOfLogItem: EntityDeleteOrUpdateAdapter<LogItem> = object : EntityDeleteOrUpdateAdapter<LogItem>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `LogItem` SET `id` = ?,`timestamp` = ?,`type` = ?,`text` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LogItem) {
      val _tmpid: Long? = entity.id
      if (_tmpid == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpid)
      }
      statement.bindLong(2, entity.timestamp)
      statement.bindText(3, entity.type)
      statement.bindText(4, entity.text)
      val _tmpid_1: Long? = entity.id
      if (_tmpid_1 == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpid_1)
      }
    }
  }

  /**
   * Emits the row id returned by insertAndReturnId once the insert has run on subscription.
   */
  override fun insert(item: LogItem): Single<Long> = RxRoom.createSingle(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfLogItem.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * Emits the count of removed rows, either 0 or 1 since id is the key.
   */
  override fun delete(item: LogItem): Single<Int> = RxRoom.createSingle(__db, false, true) { _connection ->
    var _total: Int = 0
    _total += __deleteAdapterOfLogItem.handle(_connection, item)
    _total
  }

  /**
   * Emits the count of changed rows, 0 when no row has the item's id.
   */
  override fun update(item: LogItem): Single<Int> = RxRoom.createSingle(__db, false, true) { _connection ->
    var _total: Int = 0
    _total += __updateAdapterOfLogItem.handle(_connection, item)
    _total
  }

  /**
   * Emits the whole table, newest timestamp first, on subscribe and again each time Room marks the
   * logItem table changed. SQLite names ignore case, so logItem matches the LogItem table.
   */
  override fun all(): Flowable<List<LogItem>> {
    val _sql: String = "SELECT * FROM logItem ORDER BY timestamp DESC"
    return RxRoom.createFlowable(__db, false, arrayOf("logItem")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once, before stepping rows. A missing column
        // throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _result: MutableList<LogItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: LogItem
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          _item = LogItem(_tmpId,_tmpTimestamp,_tmpType,_tmpText)
          _result.add(_item)
        }
        _result
      } finally {
        // finally closes the statement even when row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Unlike the other methods this returns the item directly, holding the caller until the query
   * completes.
   */
  override fun byId(id: Long): LogItem {
    val _sql: String = "SELECT * FROM logItem WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is bound at index 1, because SQLite parameters are 1-based.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _result: LogItem
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          _result = LogItem(_tmpId,_tmpTimestamp,_tmpType,_tmpText)
        } else {
          // No matching row throws IllegalStateException, since the return type cannot be null.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.jaltatec.locallog.LogItem>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no converters, because every LogItem field is a Long or String that SQLite stores
     * directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
