/*
 * Robolectric tests of the history screens in MainActivity and LogHistoryActivity. Location rows
 * are written through the app's repository and log entries through LocalLog. The tests then poll
 * the RecyclerViews until the rows on screen match. setUp stores a code and the school zone, so
 * the main screen starts as an activated app.
 */
package ru.jaltatec.tracker.main.view

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.locallog.ui.LogHistoryActivity
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.TestServer
import ru.jaltatec.tracker.main.view.ui.LocationActionsLogFragment
import ru.jaltatec.tracker.main.view.ui.LocationHistoryListFragment

@RunWith(AndroidJUnit4::class)
class HistoryTest {

    @Before
    fun setUp() {
        TestServer.startApp()
        activate("100003", school)
    }

    /**
     * The one fragment the NavHostFragment shows now; its child fragments are the history pages,
     * and single fails if there is not exactly one.
     */
    private fun MainActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.single()

    /**
     * Takes the first page of type T and reads its list. A page or list that is not there yet
     * gives an empty list, so waitFor keeps polling instead of failing.
     */
    private inline fun <reified T : Fragment> MainActivity.rows(): List<View> {
        val list = screen().childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.historyRecyclerview) ?: return emptyList()
        // Only laid-out child views count, so this sees just the rows now on screen.
        return (0 until list.childCount).map(list::getChildAt)
    }

    private fun List<View>.texts(id: Int = R.id.text) = map { it.findViewById<TextView>(id).text.toString() }

    private fun log(message: String) {
        // blockingGet waits for the write, so the entry exists when log returns.
        Thread.sleep(5) // the log is ordered by millisecond
        LocalLog.logI(message).blockingGet()
    }

    @Test
    fun listTabShowsRecordedLocationsNewestFirstWithTimeCoordinatesAndSyncState() {
        record(fix(43.2220, 76.8512, 1_700_000_000, sync = true), fix(43.2389, 76.9455, 1_700_000_600))
        val activity = startMain().apply { click(R.id.historyFab) }

        TestServer.waitFor { activity.rows<LocationHistoryListFragment>().size == 2 }
        val rows = activity.rows<LocationHistoryListFragment>()
        // Newest first: the fix at 1_700_000_600 s comes before the one at 1_700_000_000 s.
        // Coordinates print with six decimals, so four-decimal values gain two zeros.
        assertEquals(listOf("43.238900, 76.945500", "43.222000, 76.851200"), rows.texts())
        val time = SimpleDateFormat("dd.MM HH:mm:ss")
        // Fix times are stored in seconds, and the row formats them in milliseconds in the default
        // time zone, so the expected values are the seconds times 1000.
        assertEquals(listOf(1_700_000_600_000L, 1_700_000_000_000L).map { time.format(it) }, rows.texts(R.id.date))
        // The newer fix was recorded with sync false and sits first, so it shows the pending icon.
        assertEquals(
            listOf(R.drawable.sync_pending, R.drawable.sync_done),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.syncStateImageView).drawable).createdFromResId }
        )
    }

    @Test
    fun eventsTabShowsPlaceholderUntilEntriesAreLoggedThenThemNewestFirstInKeywordColours() {
        val activity = startMain().apply { click(R.id.historyFab) }
        activity.view<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        // With no entries, the events page (tab 2) shows one placeholder row.
        TestServer.waitFor { activity.rows<LocationActionsLogFragment>().texts() == listOf("Пока нет точек") }

        log("Регистрация")
        log("Движение вне")
        log("Вход в зону")
        val logged = listOf("Вход в зону", "Движение вне", "Регистрация")
        TestServer.waitFor { activity.rows<LocationActionsLogFragment>().texts() == logged }
        val colours = activity.rows<LocationActionsLogFragment>().map {
            val text = it.findViewById<TextView>(R.id.text).text as Spanned
            text.getSpans(0, text.length, ForegroundColorSpan::class.java).single().foregroundColor
        }
        assertEquals(listOf(R.color.purple, R.color.orange, R.color.pink_red).map { activity.getColor(it) }, colours)
    }

    @Test
    fun listAndEventsPagesStopTakingInDataOnceTheirViewIsDestroyed() {
        record(fix(43.2220, 76.8512, 1_700_000_000))
        val activity = startMain().apply { click(R.id.historyFab) }
        TestServer.waitFor { activity.rows<LocationHistoryListFragment>().size == 1 }
        activity.view<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        TestServer.waitFor { activity.rows<LocationActionsLogFragment>().size == 1 }
        val pages = activity.screen().childFragmentManager
        val list = pages.fragments.filterIsInstance<LocationHistoryListFragment>().single()
        val events = pages.fragments.filterIsInstance<LocationActionsLogFragment>().single()
        // Keeps the adapters so their contents can still be read after the views are destroyed.
        val adapters = list.adapter to events.adapter

        // Detaching destroys both pages' views while the fragments stay in the manager.
        pages.beginTransaction().detach(list).detach(events).commitNow()
        record(fix(43.2389, 76.9455, 1_700_000_600))
        log("Регистрация")
        var rounds = 0
        // Twenty polls of about 50 ms each, roughly a second, with the looper run every round.
        TestServer.waitFor { ++rounds == 20 } // a second for the database to tell of the new rows
        assertEquals(1, adapters.first.currentList.size)
        // The events adapter still holds only its placeholder item, whose id is -1.
        assertEquals(listOf(-1L), adapters.second.currentList.map { it.id })

        // Re-attaching creates new views, which must pick up both fixes and the new entry.
        pages.beginTransaction().attach(list).attach(events).commitNow()
        TestServer.waitFor {
            list.adapter.currentList.size == 2 && events.adapter.currentList.map { it.text } == listOf("Регистрация")
        }
    }

    @Test
    fun logHistoryActivityListsEntriesNewestFirstAndTakesInNewOnes() {
        log("Первая")
        log("Вторая")
        val main = startMain()
        main.reach(R.id.locationFragment)
        LogHistoryActivity.open(main.screen())

        // Robolectric does not launch started activities, so the test builds the activity from the
        // recorded intent.
        val activity = Robolectric.buildActivity(LogHistoryActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.historyRecyclerview)
        val rows = { (0 until list.childCount).map(list::getChildAt).texts() }
        TestServer.waitFor { rows() == listOf("Вторая", "Первая") }
        log("Третья")
        // The third entry appears on top without reopening the activity, so the list follows the
        // log as it changes.
        TestServer.waitFor { rows() == listOf("Третья", "Вторая", "Первая") }
    }
}
