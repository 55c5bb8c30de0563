/*
 * Declares the app-wide singleton Dagger component, built from the network, database and system
 * modules. It injects fields into the application, presenters, services, the activity, the
 * settings fragment and the worker. It also creates the welcome and location subcomponents, which
 * receive their own module instance and can use the bindings from these parent modules.
 */
package ru.jaltatec.tracker.core.di.component

import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.tracker.core.BasePresenter
import ru.jaltatec.tracker.core.di.module.DatabaseModule
import ru.jaltatec.tracker.core.di.module.LocationModule
import ru.jaltatec.tracker.core.di.module.NetworkModule
import ru.jaltatec.tracker.core.di.module.SystemModule
import ru.jaltatec.tracker.core.di.module.WelcomeModule
import ru.jaltatec.tracker.core.workManager.SendDeviceTokenWorker
import ru.jaltatec.tracker.main.app.MessagingService
import ru.jaltatec.tracker.main.app.TrackerApp
import ru.jaltatec.tracker.main.location.GeoFenceHandleService
import ru.jaltatec.tracker.main.location.GeoFenceInitService
import ru.jaltatec.tracker.main.location.TrackingService
import ru.jaltatec.tracker.main.view.MainActivity
import ru.jaltatec.tracker.main.view.SettingsFragment

/**
 * Bindings marked Singleton in the three modules live as long as this component does, so each one
 * is created at most once per component.
 */
@Singleton
@Component(modules = [NetworkModule::class, DatabaseModule::class, SystemModule::class])
interface AppComponent {

    fun inject(app: TrackerApp)
    /**
     * Every call builds a new subcomponent around the given module; AppComponentManager caches the
     * result.
     */
    fun initWelcomeComponent(welcomeModule: WelcomeModule): WelcomeComponent

    fun initLocationComponent(locationModule: LocationModule): LocationComponent

    /**
     * Each inject overload fills the annotated fields of the exact type it accepts.
     */
    fun inject(presenter: BasePresenter)
    fun inject(messagingService: MessagingService)
    fun inject(geoFenceInitService: GeoFenceInitService)
    fun inject(geoFenceHandleService: GeoFenceHandleService)
    fun inject(trackingService: TrackingService)
    fun inject(activity: MainActivity)
    fun inject(settingsFragment: SettingsFragment)
    fun inject(sendDeviceTokenWorker: SendDeviceTokenWorker)
}
