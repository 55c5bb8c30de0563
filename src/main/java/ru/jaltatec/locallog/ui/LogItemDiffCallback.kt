/*
 * Tells DiffUtil how two LogItem lists differ. Rows count as the same entry when their ids match,
 * and as unchanged when the two items compare equal with ==.
 */
package ru.jaltatec.locallog.ui

import androidx.recyclerview.widget.DiffUtil
import ru.jaltatec.locallog.LogItem

class LogItemDiffCallback(
    private val oldItems: List<LogItem>,
    private val newItems: List<LogItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
