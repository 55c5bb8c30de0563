/*
 * Tests activation against the loopback TrackerServer from TestServer. Each test starts
 * MainActivity with Robolectric, works the code screen by clicking its views, and waits with
 * waitFor while the main looper and the io threads run. A success is checked through the
 * registrations the server recorded and through what Storage then holds. A failure is checked
 * through the dialog or toast shown and through the navigation destination staying on the code
 * screen.
 */
package ru.jaltatec.tracker.main.welcome

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.TestServer
import ru.jaltatec.tracker.TestServer.waitFor
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.network.data.Context as DeviceContext
import ru.jaltatec.tracker.main.view.MainActivity

/** Activation by a typed code and by a link, and WelcomePresenter's checks of the code. */
@RunWith(AndroidJUnit4::class)
class ActivationTest {

    /**
     * Replaced on every start, so a second start in the same test reads the new activity.
     */
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        TestServer.startApp()
    }

    private fun start(intent: Intent? = null) {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Each check below decides where the app is by this controller's current destination.
        nav = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        // Waits until the graph has a current destination, so nothing reads it before that.
        waitFor { nav.currentDestination != null }
    }

    /**
     * Blocks until the given destination is current. waitFor fails after its ten-second default.
     */
    private fun at(destination: Int) = waitFor { nav.currentDestination?.id == destination }

    private fun toEnterCode() {
        start()
        // On the first screen, continue leads to the code entry screen.
        activity.findViewById<TextView>(R.id.continueButton).performClick()
        at(R.id.enterCodeFragment)
    }

    /**
     * Types the code and presses activate. The result arrives later, so callers wait for it.
     */
    private fun activate(code: String) {
        activity.findViewById<TextView>(R.id.code).text = code
        activity.findViewById<TextView>(R.id.activateButton).performClick()
    }

    private fun dialogMessage(): String {
        // The dialog appears only after the server answers, so this waits for the latest one to
        // show before reading its message view.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    private fun text(id: Int) = activity.getString(id)

    /**
     * Picks the one registration sent with this install's instance id. single throws if there is
     * none or more than one.
     */
    private fun registration() = TestServer.server.registrations().single { it["deviceId"] == Storage.getAppInstanceId() }

    @Test
    fun typedKnownCodeRegistersDeviceAndNextStartOpensLocation() {
        toEnterCode()
        activate("100003")
        at(R.id.locationAnnotationFragment)
        val registration = registration()
        assertEquals("100003", registration["code"])
        // The recorded context JSON, parsed back, must equal what Context.getInstance builds for
        // this activity.
        assertEquals(DeviceContext.getInstance(activity), Gson().fromJson(registration["context"], DeviceContext::class.java))
        assertEquals("100003", Storage.getCode())
        // The zones from the registration answer are stored, and this code is expected to bring
        // ids 1 and 2.
        assertEquals(listOf(1L, 2L), Storage.userZones!!.zones!!.map { it.id })

        // A new start with a code stored skips the welcome flow: the location screen is checked at
        // once, with no wait.
        start()
        assertEquals(R.id.locationFragment, nav.currentDestination?.id)
    }

    @Test
    fun linkActivatesItsCode() {
        // The code is taken from the link's code query parameter. Nothing is typed, and the flow
        // goes on to the location permission screen.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://tracker.example/activate?code=200003")))
        at(R.id.locationAnnotationFragment)
        assertEquals("200003", registration()["code"])
        assertEquals("200003", Storage.getCode())
        assertEquals(listOf(3L), Storage.userZones!!.zones!!.map { it.id })
    }

    @Test
    fun unknownCodeAndOtherLastCharactersShowWrongCode() {
        toEnterCode()
        // Both codes get the same refusal. Each dialog is dismissed before the next code is tried.
        for (code in listOf("999993", "100005")) {
            activate(code)
            assertEquals(text(R.string.unknown_code), dialogMessage())
            ShadowDialog.getLatestDialog().dismiss()
        }
        // After refused codes, neither a code nor zones are stored.
        assertNull(Storage.getCode())
        assertNull(Storage.userZones)
        assertEquals(R.id.enterCodeFragment, nav.currentDestination?.id)
    }

    @Test
    fun unreachableServerShowsTheErrorAndStaysOnTheCode() {
        // The whole flow runs while the API URL points at a closed port. The URL is restored
        // afterwards even if a check fails.
        TestServer.whileUnreachable {
            toEnterCode()
            activate("100003")
            // A network failure shows exactly one toast, not a dialog.
            waitFor { ShadowToast.shownToastCount() == 1 }
        }
        assertNull(Storage.getCode())
        assertEquals(R.id.enterCodeFragment, nav.currentDestination?.id)
    }

    @Test
    fun codesOfOtherAppsOfferTheirStore() {
        toEnterCode()
        // Clears activities started earlier, so that nextStartedActivity below returns only the
        // store intent.
        shadowOf(activity).clearNextStartedActivities()
        val apps = mapOf(
            "1" to (R.string.app_name_ru to R.string.app_link_ru),
            "2" to (R.string.app_name_mos to R.string.app_link_mos),
            "4" to (R.string.app_name_uz to R.string.app_link_uz),
        )
        for ((last, app) in apps) {
            // The codes 100001, 100002 and 100004 each lead to a dialog naming a different app,
            // and its positive button opens that app's link.
            activate("10000$last")
            assertEquals(activity.getString(R.string.unsupported_app_code, text(app.first)), dialogMessage())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // A condition that always holds runs the main looper once, so the intent from the
            // click gets started.
            waitFor { true }
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals(text(app.second), store.dataString)
        }
    }

    @Test
    fun emptyCodeToastAndWhereIsMyCodeDialog() {
        toEnterCode()
        activate("  ")
        // Read without waiting: a blank code is refused with a toast as soon as activate is
        // clicked.
        assertEquals(text(R.string.empty_code_err), ShadowToast.getTextOfLatestToast())
        activity.findViewById<TextView>(R.id.whereCodeButton).performClick()
        assertEquals(text(R.string.where_take_code_answer), dialogMessage())
    }
}
