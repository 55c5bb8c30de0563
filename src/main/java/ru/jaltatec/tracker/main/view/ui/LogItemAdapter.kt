/*
 * Shows LogItem rows in a RecyclerView. ListAdapter diffs each submitted list against the previous
 * one with the companion's callback, inflates a new ItemLogBinding for each holder, and hands
 * every holder the same click listener.
 */
package ru.jaltatec.tracker.main.view.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.locallog.LogItem
import ru.jaltatec.locallog.databinding.ItemLogBinding
import ru.jaltatec.locallog.ui.LogItemClickListener

class LogItemAdapter(private val listener: LogItemClickListener) :
    ListAdapter<LogItem, LogItemViewHolder>(diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogItemViewHolder =
        LogItemViewHolder(ItemLogBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun onBindViewHolder(holder: LogItemViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    companion object {
        /**
         * Items match by id, and a matched item is rebound only when equals reports that its value
         * changed.
         */
        private val diff = object : DiffUtil.ItemCallback<LogItem>() {
            override fun areItemsTheSame(oldItem: LogItem, newItem: LogItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: LogItem, newItem: LogItem): Boolean =
                oldItem == newItem
        }
    }
}
