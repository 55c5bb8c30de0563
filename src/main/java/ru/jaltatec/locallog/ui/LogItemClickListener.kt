/*
 * Callback through which a row reports a tap with its view and LogItem.
 */
package ru.jaltatec.locallog.ui

import android.view.View
import ru.jaltatec.locallog.LogItem

interface LogItemClickListener {

    fun onLogItemClick(view: View, item: LogItem)

}
