/*
 * Holds SimpleDateFormat patterns and turns epoch-millisecond timestamps into strings with them in
 * the device's default locale. Any formatting failure yields an empty string.
 */
package ru.jaltatec.locallog

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormat {

    const val FORMAT_API = "yyyy-MM-dd HH:mm:ss"

    const val FORMAT_WEEKDAY_SHORT = "EEE"
    const val FORMAT_WEEKDAY_FULL= "EEEE"

    const val FORMAT_DATE = "d MMMM"
    const val SHORT_DATE = "d MMM"

    const val FORMAT_MENU_SUBSCRIBTION_DATE = "d MMMM yyyy"
    const val FORMAT_HHMM = "HH:mm"

    const val HUMAN_FORMAT_1 = "dd MMM в HH:mm"
    const val HUMAN_FORMAT_2 = "EEEE, dd MMM"
    const val HUMAN_FORMAT_4 = "dd MMM, EEEE"
    const val HUMAN_FORMAT_5 = "dd MMMM, EEEE"
    const val HUMAN_FORMAT_6 = "dd.MM HH:mm:ss"
    const val HUMAN_FORMAT_7 = "dd MMM (EEEE)"
    const val HUMAN_FORMAT_8 = "dd MMMM в HH:mm"
    const val HUMAN_FORMAT_9 = "dd MMM, EEE"


    fun dateFromTimestamp(timestamp: Long?, pattern: String): String {
        return try {
            // A new formatter is built on each call, so callers never share a formatter instance.
            val df = SimpleDateFormat(pattern, Locale.getDefault())
            // The boxed Long is treated as milliseconds. A null timestamp or a bad pattern throws,
            // and the catch turns that into an empty string.
            df.format(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
