/*
 * Supplies the Room database for the log store: it creates, checks and clears one table, LogItem,
 * and hands out one LogDao_Impl built on first use. The open delegate returned by
 * createOpenDelegate carries schema version 1. Room calls createAllTables on a fresh database,
 * onPreMigrate before migrations, onValidateSchema to compare the live table with the expected
 * layout, and onOpen once the connection is ready. The table name LogItem is repeated in the
 * CREATE and DROP statements, the validation, the invalidation tracker and clearAllTables, so a
 * schema change must update every one of them.
 */
package ru.jaltatec.locallog

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "ClassName")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first logDao() call and reused after that. Kotlin's default lazy is synchronized,
   * so two threads calling at once still share one DAO.
   */
  private val _logDao: Lazy<LogDao> = lazy {
    LogDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 and the first hash string are checked against the stored database. The first hash
    // must stay equal to the value written into room_master_table in createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "ab33dc87f2f181b7248f72713ca45671", "0fbbc504ecb15038e440ebc446341e17") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is a nullable INTEGER PRIMARY KEY, so SQLite gives a row inserted with a null id its
        // own rowid.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LogItem` (`id` INTEGER, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row even if this statement runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ab33dc87f2f181b7248f72713ca45671')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only LogItem is dropped, and room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `LogItem`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsLogItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Must match the CREATE statement. id is nullable with primary-key position 1, while
        // timestamp, type and text are NOT NULL with position 0.
        _columnsLogItem.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogItem.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogItem.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogItem.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLogItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLogItem: TableInfo = TableInfo("LogItem", _columnsLogItem, _foreignKeysLogItem, _indicesLogItem)
        val _existingLogItem: TableInfo = read(connection, "LogItem")
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails the check. The failure message prints both the expected and the found layout.
        if (!_infoLogItem.equals(_existingLogItem)) {
          return ValidationResult(false, """
              |LogItem(ru.jaltatec.locallog.LogItem).
              | Expected:
              |""".trimMargin() + _infoLogItem + """
              |
              | Found:
              |""".trimMargin() + _existingLogItem)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow tables or views exist, so only changes to LogItem notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogItem")
  }

  public override fun clearAllTables() {
    // false says the schema has no foreign keys, and LogItem is the only table emptied.
    super.performClear(false, "LogItem")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Keys the converter classes that LogDao_Impl reports under the LogDao interface.
    _typeConvertersMap.put(LogDao::class, LogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs exist, so an empty set is returned.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations exist, and the specs map passed in is ignored.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun logDao(): LogDao = _logDao.value
}
