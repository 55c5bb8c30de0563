/*
 * Tests the first run. SplashActivity starts MainActivity with an intent, and that intent is
 * replayed into a new MainActivity with Robolectric. Navigation opens on the app description
 * screen, and its continue button moves on to code entry.
 */
package ru.jaltatec.tracker.main.welcome

import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.TestServer
import ru.jaltatec.tracker.main.view.MainActivity
import ru.jaltatec.tracker.main.view.SplashActivity

@RunWith(AndroidJUnit4::class)
class WelcomeFlowTest {

    @Before
    fun setUp() {
        // Resets the cached components and WorkManager for this test's new application.
        TestServer.startApp()
    }

    @Test
    fun splashOpensWelcomeScreenWhoseContinueButtonOpensEnterCode() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric does not start activities by itself, so the intent the splash sent is taken
        // from its shadow and used to build MainActivity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().get()
        // The continue button exists once the first fragment's view is created, and waitFor runs
        // the looper until then.
        TestServer.waitFor { activity.findViewById<android.view.View>(R.id.continueButton) != null }
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .navController
        assertEquals(R.id.appAnnotationFragment, navController.currentDestination?.id)

        activity.findViewById<android.view.View>(R.id.continueButton).performClick()
        TestServer.waitFor { navController.currentDestination?.id == R.id.enterCodeFragment }
    }
}
