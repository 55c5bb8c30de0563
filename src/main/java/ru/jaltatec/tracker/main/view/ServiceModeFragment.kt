/*
 * Shows a history screen in which a ViewPager2 fed by HistoryAdapter is linked to a TabLayout
 * through TabLayoutMediator. Tab titles are chosen by page position. The binding is created in
 * onViewCreated, and initViews then sets up the status-bar padding, the pager and the tabs.
 */
package ru.jaltatec.tracker.main.view

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.databinding.FragmentServiceModeBinding
import ru.jaltatec.tracker.main.view.ui.HistoryAdapter

class ServiceModeFragment : Fragment(R.layout.fragment_service_mode) {

    /**
     * Nullable, so initViews reaches its views through safe calls.
     */
    private var viewBinding: FragmentServiceModeBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentServiceModeBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        with(viewBinding) {
            // The new top padding is the initial top padding plus the status bar inset, for
            // example 8 + 24 = 32 px, which keeps the tabs below the status bar; the insets are
            // returned as received.
            this?.tabLayout?.doOnApplyWindowInsets { view, windowInsets, initialPadding ->
                view.updatePadding(top = initialPadding.top + windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                windowInsets
            }
            this?.let {
                with(it.historyViewPager) {
                    adapter = HistoryAdapter(this@ServiceModeFragment)
                    // Swiping is disabled, so pages change only when a tab is selected.
                    isUserInputEnabled = false
                }
                // Position 0 is titled as a list, 1 as a map, and any other position as events.
                TabLayoutMediator(it.tabLayout, it.historyViewPager) { tab, position ->
                    tab.text = when (position) {
                        0 -> getString(R.string.as_list)
                        1 -> getString(R.string.as_map)
                        else -> getString(R.string.events)
                    }
                }.attach()
            }
        }
    }
}
