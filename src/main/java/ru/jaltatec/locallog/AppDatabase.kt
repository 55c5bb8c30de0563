/*
 * Room database with a single table of LogItem rows, reached through logDao, at schema version 1.
 */
package ru.jaltatec.locallog

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [LogItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun logDao(): LogDao
}
