/*
 * Tests the permission screens shown after activation. setUp stores a code and records each
 * destination the NavController visits from then on. The tests jump to a screen, press its grant
 * button, and grant or deny permissions through the shadow application. Which screen comes next
 * depends on the permissions still missing, and on whether the device maker's auto-start settings
 * activity is known to the package manager. Other tests call MrButler.requestEach directly and
 * check MainActivity's notification request.
 */
package ru.jaltatec.tracker.main.welcome

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION as BACKGROUND
import android.Manifest.permission.ACCESS_COARSE_LOCATION as COARSE
import android.Manifest.permission.ACCESS_FINE_LOCATION as FINE
import android.Manifest.permission.ACTIVITY_RECOGNITION as RECOGNITION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.ComponentName
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.R.id.activityRecognitionAnnotationFragment as RECOGNITION_SCREEN
import ru.jaltatec.tracker.R.id.autorunAnnotationFragment as AUTORUN
import ru.jaltatec.tracker.R.id.backgroundLocationAnnotationFragment as BACKGROUND_SCREEN
import ru.jaltatec.tracker.R.id.locationAnnotationFragment as LOCATION_SCREEN
import ru.jaltatec.tracker.R.id.locationFragment as DONE
import ru.jaltatec.tracker.TestServer
import ru.jaltatec.tracker.TestServer.waitFor
import ru.jaltatec.tracker.core.MrButler
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.main.app.TrackerApp
import ru.jaltatec.tracker.main.view.MainActivity

/** The permission screens after activation, MrButler and the notification request. */
@RunWith(AndroidJUnit4::class)
class PermissionFlowTest {

    /**
     * The shadow application, used to grant and deny permissions the way the system would.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private lateinit var host: NavHostFragment
    private val nav get() = host.navController
    private val visited = mutableListOf<Int>()
    /**
     * A settings activity that is registered only together with the Xiaomi manufacturer. The tests
     * expect the auto-start screen only after both are set.
     */
    private val vendorScreen =
        ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")

    @Before
    fun setUp() {
        TestServer.startApp()
        // With a code already stored, the permission screens can be reached without going through
        // activation.
        Storage.storeCode("100003")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        waitFor { nav.currentDestination != null }
        // Added after the first destination and then cleared, so visited holds only the moves the
        // test makes.
        nav.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        visited.clear()
    }

    private fun go(destination: Int) {
        nav.navigate(destination)
        // Runs the main looper once, so the navigation and any screen that moves on at once both
        // complete.
        waitFor { true }
    }

    private fun at(destination: Int) = waitFor { nav.currentDestination?.id == destination }

    private fun clickGrant() {
        // The grant button of the fragment the host is showing now.
        host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<View>(R.id.grantButton).performClick()
        waitFor { true }
    }

    /** The grant button asks for [permissions], granted in the system's dialog (a pause). */
    private fun grantOnScreen(vararg permissions: String) {
        clickGrant()
        // The request must name exactly these permissions, in this order.
        assertArrayEquals(permissions, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        app.grantPermissions(*permissions)
        // Pausing and resuming around the answer mimics the system permission dialog covering the
        // activity.
        controller.pause()
        // The answer is delivered to the activity with MrButler's request code, as the system
        // would deliver it.
        activity.onRequestPermissionsResult(MrButler.REQUEST_CODE, permissions, IntArray(permissions.size) { PERMISSION_GRANTED })
        controller.resume()
    }

    private fun onVendorWithAutoStartScreen() {
        ShadowBuild.setManufacturer("Xiaomi")
        shadowOf(activity.packageManager).addActivityIfNotPresent(vendorScreen)
    }

    @Test
    fun grantingOneByOneLeadsToLocationFragment() {
        go(LOCATION_SCREEN)
        grantOnScreen(FINE, COARSE)
        at(BACKGROUND_SCREEN)
        grantOnScreen(BACKGROUND)
        at(RECOGNITION_SCREEN)
        grantOnScreen(RECOGNITION)
        at(DONE)
    }

    @Test
    fun autoStartScreenOpensVendorSettingsAndMovesOn() {
        onVendorWithAutoStartScreen()
        app.grantPermissions(FINE, COARSE, BACKGROUND, RECOGNITION)
        go(LOCATION_SCREEN)
        // With all permissions granted, the location screen goes straight on to the auto-start
        // screen for this maker.
        at(AUTORUN)
        shadowOf(activity).clearNextStartedActivities()
        clickGrant()
        assertEquals(vendorScreen, shadowOf(activity).nextStartedActivity.component)
        // The flag is set once the maker's settings screen has been opened.
        assertTrue(Storage.autoStartPermissionDialogAlreadyShown)
        at(DONE)
    }

    @Test
    fun eachScreenMovesOnByWhatIsStillMissing() {
        // COARSE stays ungranted, yet the location screen still moves on; only RECOGNITION is
        // missing at first.
        app.grantPermissions(FINE, BACKGROUND)
        go(LOCATION_SCREEN)
        app.grantPermissions(RECOGNITION)
        go(LOCATION_SCREEN)
        go(BACKGROUND_SCREEN)
        clickGrant()
        onVendorWithAutoStartScreen()
        go(BACKGROUND_SCREEN)
        clickGrant()
        go(RECOGNITION_SCREEN)
        clickGrant()
        // Trace: RECOGNITION missing gives LOCATION then RECOGNITION; once all are granted,
        // LOCATION then DONE; BACKGROUND then DONE on grant; with the maker set, BACKGROUND then
        // AUTORUN, and RECOGNITION then AUTORUN.
        assertEquals(
            listOf(LOCATION_SCREEN, RECOGNITION_SCREEN, LOCATION_SCREEN, DONE, BACKGROUND_SCREEN, DONE,
                BACKGROUND_SCREEN, AUTORUN, RECOGNITION_SCREEN, AUTORUN),
            visited
        )
    }

    @Test
    fun mrButlerAnswersGrantedAtOnceAndAsksForTheRest() {
        app.grantPermissions(FINE)
        // FINE is already granted, so only the other two are asked for, and FINE's answer is
        // emitted before any result comes in.
        val answers = TrackerApp.app.mrButler.requestEach(FINE, BACKGROUND, RECOGNITION).test()
        val asked = arrayOf(BACKGROUND, RECOGNITION)
        assertArrayEquals(asked, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals(MrButler.REQUEST_CODE, shadowOf(activity).lastRequestedPermission.requestCode)
        // A result carrying another request code is ignored, so only FINE's answer has been
        // emitted so far.
        activity.onRequestPermissionsResult(MrButler.REQUEST_CODE + 1, asked, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        answers.assertValuesOnly(FINE to true)
        app.grantPermissions(RECOGNITION)
        app.denyPermissions(BACKGROUND)
        // The answers follow in the order asked, and then the stream completes.
        activity.onRequestPermissionsResult(MrButler.REQUEST_CODE, asked, intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED))
        answers.assertResult(FINE to true, BACKGROUND to false, RECOGNITION to true)

        // After pause, requestEach fails with IllegalStateException instead of asking.
        controller.pause()
        TrackerApp.app.mrButler.requestEach(FINE).test().assertError(IllegalStateException::class.java)
    }

    @Test
    fun mainActivityAsksForNotificationsUntilGranted() {
        // The MainActivity built in setUp asked for notifications by itself.
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        app.grantPermissions(POST_NOTIFICATIONS)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Once notifications are granted, a new MainActivity asks for nothing.
        assertNull(shadowOf(again).lastRequestedPermission)
    }
}
