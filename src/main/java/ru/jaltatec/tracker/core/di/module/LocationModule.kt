/*
 * Supplies the location presenter for the location subcomponent by combining the remote and local
 * repositories and the location provider with the application context.
 */
package ru.jaltatec.tracker.core.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

import ru.jaltatec.tracker.core.di.scope.LocationScope
import ru.jaltatec.tracker.main.location.presenter.LocationPresenter
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository

@Module
class LocationModule(val applicationContext: Context) {

    /**
     * With LocationScope, one presenter is shared within a LocationComponent; after
     * killLocationComponent, the next component creates a new one.
     */
    @LocationScope
    @Provides
    fun providesLocationPresenter(
        remoteRepository: LocationRemoteRepository,
        localRepository: LocationLocalRepository,
        reactiveLocationProvider: ReactiveLocationProvider,
    ): LocationPresenter {
        // The first constructor argument is passed as null.
        return LocationPresenter(
            null,
            remoteRepository,
            localRepository,
            reactiveLocationProvider,
            applicationContext,
        )
    }
}
