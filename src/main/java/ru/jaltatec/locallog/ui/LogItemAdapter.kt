/*
 * Backs a RecyclerView with a plain list: each row inflates item_log, gets a holder that shares
 * one click listener, and is bound by position. Whoever replaces items must also notify the
 * adapter.
 */
package ru.jaltatec.locallog.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.locallog.LogItem
import ru.jaltatec.locallog.R

class LogItemAdapter(
    var items: List<LogItem>,
    private val clickListener: LogItemClickListener
):
    RecyclerView.Adapter<LogItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_log, parent, false)
        return LogItemViewHolder(view,clickListener)
    }

    override fun getItemCount(): Int = this.items.size
    override fun onBindViewHolder(holder: LogItemViewHolder, position: Int) {
        holder.bindTo(this.items[position])
    }

}
