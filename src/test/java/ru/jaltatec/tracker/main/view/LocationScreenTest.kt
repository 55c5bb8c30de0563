/*
 * Shared helpers for the main-activity tests in this package, plus Robolectric tests of the
 * location, settings and language screens. Helpers write an activated state straight into Storage,
 * insert fixes through the app's own repository and start MainActivity, and a Geocoder shadow
 * makes addresses predictable. Service starts are read from Robolectric's started-service queue,
 * keeping only the app's own services under .main.
 */
package ru.jaltatec.tracker.main.view

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.TestServer
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.network.data.Zone
import ru.jaltatec.tracker.core.network.wrapper.ZoneWrapper
import ru.jaltatec.tracker.main.view.ui.LocationHistoryListFragment

internal val app: Application get() = ApplicationProvider.getApplicationContext()
internal val school = Zone(1, "School", "Школа №1")
internal val park = Zone(3, "Park", "Парк")

/**
 * Writes the code and zones straight into Storage, so MainActivity starts as if activation had
 * happened, with no server call.
 */
internal fun activate(code: String, vararg zones: Zone) {
    Storage.storeCode(code)
    Storage.storeUserZones(ZoneWrapper(zones.toList()))
}

/** Through the app's repository, as TrackingService stores fixes. */
internal fun record(vararg fixes: Location) {
    // An unattached fragment serves only as an injection target, to reach the location component's
    // repository.
    val holder = LocationHistoryListFragment()
    AppComponentManager.initLocationComponent(app).inject(holder)
    // blockingGet makes each insert finish before the next one and before the caller starts an
    // activity.
    fixes.forEach { holder.locationLocalRepository.insert(it).blockingGet() }
}

internal fun fix(latitude: Double, longitude: Double, seconds: Long, sync: Boolean = false) =
    Location(null, latitude, longitude, 0.0, 5f, 5f, seconds, 0f, sync = sync)

internal fun startMain(intent: Intent? = null): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/**
 * Polls until navigation reaches destination, and fails after waitFor's ten-second default.
 */
internal fun MainActivity.reach(destination: Int) = TestServer.waitFor {
    (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
        .navController.currentDestination?.id == destination
}

/**
 * Polls until findViewById finds id, so callers can ask for views of a screen that is still being
 * shown.
 */
internal fun <T : View> MainActivity.view(id: Int): T {
    TestServer.waitFor { findViewById<View>(id) != null }
    return findViewById(id)
}

internal fun MainActivity.click(id: Int) = view<View>(id).performClick()

/** A geocoder answering "Адрес lat, lng" for any point. */
@Implements(Geocoder::class)
class AnsweringGeocoder {
    // Replaces Geocoder.getFromLocation in tests that list this shadow. It ignores max and returns
    // one address built from the point.
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
        listOf(Address(Locale.ROOT).apply { setAddressLine(0, "Адрес $latitude, $longitude") })
}

@RunWith(AndroidJUnit4::class)
@Config(shadows = [AnsweringGeocoder::class])
class LocationScreenTest {

    @Before
    fun setUp() {
        TestServer.startApp()
    }

    /**
     * Drains the started-service queue, so a second call sees only later starts. Short names
     * outside .main are dropped.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }
        .map { it.component!!.shortClassName }.filter { it.startsWith(".main") }.toList()

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun activatedAppOpensMainScreenWithAddressOfLastFixRefreshedZonesAndTracking() {
        activate("100003", park)
        record(fix(43.2220, 76.8512, 1_700_000_000), fix(43.2389, 76.9455, 1_700_000_600))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        val activity = startMain()
        activity.reach(R.id.locationFragment)
        TestServer.waitFor { activity.text(R.id.address) == "Адрес 43.2389, 76.9455" }
        // The server answers this code's zone refresh with a different list, which replaces the
        // stored park zone.
        TestServer.waitFor { Storage.userZones?.zones?.map { it.name } == listOf("Школа №1", "Дом") }
        // The order is part of the check: tracking starts before geofence setup.
        assertEquals(listOf(".main.location.TrackingService", ".main.location.GeoFenceInitService"), startedServices())
    }

    @Test
    fun withoutMapOrLocationAccessButtonsStillActAndNothingIsTracked() {
        activate("200003", park)
        val activity = startMain()
        listOf(R.id.incFab, R.id.decFab, R.id.myPositionFab).forEach { activity.click(it) }
        // No location permission was granted, so pressing incFab, decFab and myPositionFab must
        // start no service.
        assertEquals(emptyList<String>(), startedServices())

        activity.click(R.id.settingsFab)
        activity.reach(R.id.settingsFragment)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.schoolCard).visibility)
        val toolbar = activity.view<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        // The toolbar's ImageButton is its navigation button, and pressing it returns to the
        // location screen.
        activity.reach(R.id.locationFragment)

        activity.click(R.id.historyFab)
        activity.reach(R.id.serviceModeFragment)
    }

    @Test
    fun settingsShowSchoolZoneAndOpenPrivacyPolicy() {
        activate("100003", school)
        val activity = startMain()
        activity.click(R.id.settingsFab)
        // isShown also requires every parent to be visible, so this waits until the card is really
        // on screen.
        TestServer.waitFor { activity.findViewById<View>(R.id.schoolCard)?.isShown == true }
        assertEquals("Школа №1", activity.text(R.id.schoolName))
        assertEquals(R.drawable.combined_zone_17, shadowOf(activity.view<ImageView>(R.id.zone).drawable).createdFromResId)

        activity.click(R.id.privacyPolicyButton)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://tracker.example/privacy", opened.action to opened.dataString)
    }

    @Test
    fun choosingKazakhStoresItAndStartsMainActivityAgainInKazakh() {
        activate("100003", school)
        val activity = startMain()
        activity.click(R.id.settingsFab)
        TestServer.waitFor { activity.text(R.id.language) == "Русский" }
        activity.click(R.id.selectLanguage)
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Казахский", items.adapter.getItem(1))

        // The language switch changes the JVM default locale, so the locale is saved here and
        // restored at the end.
        val locale = Locale.getDefault()
        // The language change ends in exitProcess. NoExit turns that exit into a
        // SecurityException, which is caught below.
        System.setSecurityManager(NoExit())
        try {
            shadowOf(items).performItemClick(1)
            // Reached only if the click returned without trying to exit.
            throw AssertionError("exitProcess was not called")
        } catch (exit: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals("kk", Storage.getLanguage())
        val restart = shadowOf(activity).nextStartedActivity
        // Exactly these two flags, so the restart replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        val restarted = startMain(restart)
        assertEquals("kk", restarted.resources.configuration.locales[0].language)
        restarted.click(R.id.settingsFab)
        TestServer.waitFor { restarted.text(R.id.language) == "Қазақ тілі" }
        assertEquals("Параметрлер", restarted.view<Toolbar>(R.id.toolbar).title.toString())
        Locale.setDefault(locale)
    }

    /** exitProcess calls System.exit, which asks the security manager first. */
    @Suppress("DEPRECATION")
    private class NoExit : SecurityManager() {
        /**
         * Permits every other check, so installing the manager affects only exits.
         */
        override fun checkPermission(perm: java.security.Permission) {}
        /**
         * Throws instead of exiting, so the JVM running the tests keeps going.
         */
        override fun checkExit(status: Int): Unit = throw SecurityException("exit $status")
    }
}
