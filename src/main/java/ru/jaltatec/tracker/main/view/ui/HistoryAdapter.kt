/*
 * Supplies a three-page pager of fragments: position 0 shows the location list, 1 the map, and any
 * other position the action log.
 */
package ru.jaltatec.tracker.main.view.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HistoryAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> LocationHistoryListFragment()
            1 -> LocationHistoryMapFragment()
            else -> LocationActionsLogFragment()
        }
    }
}
