/*
 * Holds the app-wide component and caches the welcome and location subcomponents. initAppComponent
 * must run before any other call, because both subcomponent getters read appComponent. Each
 * subcomponent is created on first request, reused afterwards, and rebuilt only after its kill
 * method has cleared the cache.
 */
package ru.jaltatec.tracker.core.di.component

import android.content.Context

import ru.jaltatec.tracker.core.di.module.DatabaseModule
import ru.jaltatec.tracker.core.di.module.LocationModule
import ru.jaltatec.tracker.core.di.module.NetworkModule
import ru.jaltatec.tracker.core.di.module.SystemModule
import ru.jaltatec.tracker.core.di.module.WelcomeModule

object AppComponentManager {

    /**
     * Reading this before initAppComponent throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    fun initAppComponent(context: Context) {
        appComponent = DaggerAppComponent.builder()
            .networkModule(NetworkModule(context))
            .systemModule(SystemModule(context))
            .databaseModule(DatabaseModule(context))
            .build()
    }

    private var welcomeComponent: WelcomeComponent? = null

    /**
     * The null check and assignment are not synchronized.
     */
    fun initWelcomeComponent(): WelcomeComponent {
        if (welcomeComponent == null) {
            welcomeComponent = appComponent.initWelcomeComponent(WelcomeModule())
        }
        return welcomeComponent!!
    }

    /**
     * Only the cached reference is dropped, so the next init call builds a fresh subcomponent with
     * new scoped objects.
     */
    fun killWelcomeComponent() {
        welcomeComponent = null
    }

    private var locationComponent: LocationComponent? = null

    /**
     * The context is used only when a component is created; while one is cached, the argument is
     * ignored.
     */
    fun initLocationComponent(applicationContext: Context): LocationComponent {
        if (locationComponent == null) {
            locationComponent = appComponent.initLocationComponent(LocationModule(applicationContext))
        }
        return locationComponent!!
    }

    fun killLocationComponent() {
        locationComponent = null
    }
}
