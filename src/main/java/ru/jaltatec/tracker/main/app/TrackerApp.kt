/*
 * Application entry point. It publishes itself through the companion, prepares Storage and
 * LocalLog, builds the app component and injects itself, then starts Firebase and the analytics
 * SDK. Other code reaches the MrButler instance through TrackerApp.app.
 */
package ru.jaltatec.tracker.main.app

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import javax.inject.Inject
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.BuildConfig
import ru.jaltatec.tracker.core.MrButler
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.utils.LocaleManager

class TrackerApp : Application() {

    companion object {
        lateinit var app: TrackerApp
        lateinit var instance: TrackerApp
    }

    @Inject
    lateinit var localeManager: LocaleManager

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created together with the object, so it exists before onCreate runs.
     */
    val mrButler = MrButler()

    override fun onCreate() {
        super.onCreate()
        // Both companion fields are set first. Until then, reading either throws because they are
        // lateinit.
        app = this
        instance = this
        Storage.init(this)
        LocalLog.init(this)
        AppComponentManager.initAppComponent(this)
        AppComponentManager.appComponent.inject(this)
        FirebaseApp.initializeApp(this)
        // Assigned only after FirebaseApp has been initialised on the line above.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The SDK rejects a placeholder key, as this build's is; analytics then stays off.
        try {
            YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(BuildConfig.YANDEX_METRICA_API_KEY).build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
