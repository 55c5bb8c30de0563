package ru.jaltatec.locallog

import android.content.Context
import androidx.room.Room
import io.reactivex.Single

/**
 * The app's own event log, kept in its database. init must run first, from the application.
 */
object LocalLog {

    private const val TYPE_INFO = "I"

    private lateinit var appDatabase: AppDatabase

    val database: AppDatabase
        @JvmName("database") get() = appDatabase

    fun init(context: Context) {
        appDatabase = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "local_log").build()
    }

    fun getDatabase(): AppDatabase = appDatabase

    /**
     * Stores the message with the current time; emits the new entry's id.
     */
    fun logI(message: String): Single<Long> =
        appDatabase.logDao().insert(LogItem(null, System.currentTimeMillis(), TYPE_INFO, message))
}
