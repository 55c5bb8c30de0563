/*
 * A RecyclerView list adapter for stored fixes, where each row shows the time, the coordinates and
 * a sync icon. Submitted lists are diffed by fix id and by equality, so only changed rows are
 * rebound.
 */
package ru.jaltatec.tracker.main.view.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.jaltatec.locallog.DateFormat
import ru.jaltatec.locallog.databinding.ItemLocationBinding
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.db.entity.Location

class LocationHistoryAdapter :
    ListAdapter<Location, LocationHistoryAdapter.ViewHolder>(diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    class ViewHolder(private val viewBinding: ItemLocationBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * The seconds are multiplied by 1000 before formatting, so 90 seconds is passed as 90000.
         */
        fun bindTo(location: Location) {
            // Location.timestamp is in seconds.
            viewBinding.date.text = DateFormat.dateFromTimestamp(location.timestamp * 1000, DateFormat.HUMAN_FORMAT_6)
            // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1.5
            // and -2.25 show as "1.500000, -2.250000".
            viewBinding.text.text =
                String.format(Locale.US, "%.6f, %.6f", location.latitude, location.longitude)
            viewBinding.syncStateImageView.setImageResource(
                if (location.sync) R.drawable.sync_done else R.drawable.sync_pending
            )
        }
    }

    companion object {
        private val diff = object : DiffUtil.ItemCallback<Location>() {
            // Rows match by id, and a fix with the same id but unequal contents is rebound in
            // place rather than removed and re-added.
            override fun areItemsTheSame(oldItem: Location, newItem: Location): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Location, newItem: Location): Boolean =
                oldItem == newItem
        }
    }
}
