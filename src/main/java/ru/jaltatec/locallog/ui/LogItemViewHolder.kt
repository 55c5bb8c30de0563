/*
 * Fills one log row's three text views (id, formatted timestamp, text) from a LogItem and forwards
 * taps to the listener.
 */
package ru.jaltatec.locallog.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import ru.jaltatec.locallog.DateFormat
import ru.jaltatec.locallog.LogItem
import ru.jaltatec.locallog.R

class LogItemViewHolder(
    private val view: View,
    private val listener: LogItemClickListener
) :
    RecyclerView.ViewHolder(view) {

    fun bindTo(item: LogItem) {
        // Reset on every bind, so a recycled row reports the item it now shows and not an earlier
        // one.
        view.setOnClickListener {
            listener.onLogItemClick(it, item)
        }
        view.findViewById<TextView>(R.id.number).text = item.id.toString()
        view.findViewById<TextView>(R.id.date).text =
            DateFormat.dateFromTimestamp(item.timestamp, DateFormat.HUMAN_FORMAT_6)
        view.findViewById<TextView>(R.id.text).text = item.text
    }
}
