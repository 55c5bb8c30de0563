/*
 * Declares a Room database with a single Location table at schema version 1, reached through
 * LocationDao.
 */
package ru.jaltatec.tracker.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.jaltatec.tracker.core.db.dao.LocationDao
import ru.jaltatec.tracker.core.db.entity.Location

@Database(entities = [Location::class], version = 1, exportSchema = false)
abstract class AppDB : RoomDatabase() {
    abstract fun getLocationDao(): LocationDao
}
