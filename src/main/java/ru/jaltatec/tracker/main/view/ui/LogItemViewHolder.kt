/*
 * Binds one LogItem into a list row. It shows the item's id and formatted timestamp, forwards row
 * clicks to the supplied LogItemClickListener, and tints the whole message with a color chosen
 * from keywords found in its text.
 */
package ru.jaltatec.tracker.main.view.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.locallog.DateFormat
import ru.jaltatec.locallog.LogItem
import ru.jaltatec.locallog.databinding.ItemLogBinding
import ru.jaltatec.locallog.ui.LogItemClickListener
import ru.jaltatec.tracker.R

class LogItemViewHolder(private val viewBinding: ItemLogBinding,
                        private val listener: LogItemClickListener
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * This runs again each time the holder is reused. The click listener and all views are reset
     * here so they reflect this item and not a previous one.
     */
    fun bindTo(item: LogItem) {
        viewBinding.root.setOnClickListener {
            listener.onLogItemClick(it, item)
        }

        viewBinding.number.text = item.id.toString()
        viewBinding.date.text = DateFormat.dateFromTimestamp(item.timestamp, DateFormat.HUMAN_FORMAT_6)

        val color = ContextCompat.getColor(viewBinding.root.context,
            when {
                item.text.contains("Движение вне", ignoreCase = true) -> R.color.orange
                item.text.contains("успех", ignoreCase = true) -> R.color.bright_green
                item.text.contains("активность", ignoreCase = true) -> R.color.bright_blue
                item.text.contains("зон", ignoreCase = true) -> R.color.purple
                item.text.contains("регистр", ignoreCase = true) -> R.color.pink_red
                else -> R.color.black
            }
        )

        // The builder starts empty, so spanStart is 0 and the span covers the full message.
        viewBinding.text.text = SpannableStringBuilder().apply {
            val span = ForegroundColorSpan(color)
            val spanStart = this.length
            append(item.text)
            setSpan(span, spanStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
