/*
 * Supplies the Room database for the tracker: it creates, checks and clears a single Location
 * table of location fixes, and hands out one LocationDao_Impl built on first use.
 * createOpenDelegate returns a delegate for schema version 2. Room runs createAllTables on a fresh
 * database, onPreMigrate before migrations, onValidateSchema to compare the live table with the
 * ten expected columns, and onOpen once the connection is ready. The name Location is repeated in
 * the DDL, the validation, the invalidation tracker and clearAllTables, so a change to the entity
 * has to be made in all of these places together. The class declares no auto-migrations.
 */
package ru.jaltatec.tracker.core.db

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

import ru.jaltatec.tracker.core.db.dao.LocationDao
import ru.jaltatec.tracker.core.db.dao.LocationDao_Impl

@Suppress("UNCHECKED_CAST", "LocalVariableName", "ClassName")
public class AppDB_Impl : AppDB() {
  /**
   * Built on the first getLocationDao() call and shared after that. The default lazy is
   * synchronized, so concurrent first calls still get one instance.
   */
  private val _locationDao: Lazy<LocationDao> = lazy {
    LocationDao_Impl(this)
  }

  public override fun getLocationDao(): LocationDao = _locationDao.value

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 2 and the first hash string are compared with the stored database. The first
    // hash must equal the value that createAllTables writes into room_master_table, or the open is
    // rejected.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "d403d6371efc130f88dcd6418bded545", "8759b481411efe4a6b50a08f5d3323f9") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is a nullable INTEGER PRIMARY KEY, so inserting null lets SQLite assign the rowid.
        // altitude is the only other column that accepts NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL, `horizontalAccuracy` REAL NOT NULL, `verticalAccuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `speed` REAL NOT NULL, `course` REAL NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE leaves exactly one master row however often this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd403d6371efc130f88dcd6418bded545')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only Location, and room_master_table stays.
        connection.execSQL("DROP TABLE IF EXISTS `Location`")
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
        val _columnsLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Must mirror the CREATE statement column by column. id is nullable with primary-key
        // position 1, and every other entry has position 0.
        _columnsLocation.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Nullable, matching the REAL column that has no NOT NULL clause. Marking it true here
        // would make every existing database fail validation.
        _columnsLocation.put("altitude", TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("horizontalAccuracy", TableInfo.Column("horizontalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("verticalAccuracy", TableInfo.Column("verticalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("speed", TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("course", TableInfo.Column("course", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // sync is stored as a NOT NULL INTEGER, and a Boolean or counter field on the entity would
        // map to that.
        _columnsLocation.put("sync", TableInfo.Column("sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocation: TableInfo = TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation)
        val _existingLocation: TableInfo = read(connection, "Location")
        // A mismatch in any column, type, nullability, primary-key position, foreign key or index
        // fails validation. The message shows the expected and found table info side by side.
        if (!_infoLocation.equals(_existingLocation)) {
          return ValidationResult(false, """
              |Location(ru.jaltatec.tracker.core.db.entity.Location).
              | Expected:
              |""".trimMargin() + _infoLocation + """
              |
              | Found:
              |""".trimMargin() + _existingLocation)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // With no shadow tables or views, observers are notified only for writes to Location.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Location")
  }

  public override fun clearAllTables() {
    // false says there are no foreign keys, so only the Location rows are deleted.
    super.performClear(false, "Location")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Records the converter classes that LocationDao_Impl needs, keyed by the LocationDao
    // interface.
    _typeConvertersMap.put(LocationDao::class, LocationDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are produced, so any move from version 1 to version 2 has to come from
    // migrations supplied elsewhere or from a destructive rebuild.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }
}
