/*
 * Provides the Room database and the welcome and location local repositories as singletons. Both
 * repositories receive the same AppDB instance through Dagger, so they share one database for the
 * lifetime of the app component.
 */
package ru.jaltatec.tracker.core.di.module

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.tracker.core.db.AppDB
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepositoryImpl
import ru.jaltatec.tracker.main.welcome.repository.WelcomeLocalRepository
import ru.jaltatec.tracker.main.welcome.repository.WelcomeLocalRepositoryImpl

@Suppress("unused")
@Module
class DatabaseModule(val context: Context) {

    @Provides
    @Singleton
    fun providesDb(): AppDB {
        // The database file name sets where data is stored on the device, so renaming it starts
        // from an empty database.
        return Room.databaseBuilder(
            context,
            AppDB::class.java,
            "location_database_1"
        ).build()
    }

    @Provides
    @Singleton
    fun providesWelcomeLocalRepository(db: AppDB): WelcomeLocalRepository {
        return WelcomeLocalRepositoryImpl(db)
    }

    @Provides
    @Singleton
    fun provideLocationLocalRepository(db: AppDB): LocationLocalRepository {
        return LocationLocalRepositoryImpl(db)
    }

}
