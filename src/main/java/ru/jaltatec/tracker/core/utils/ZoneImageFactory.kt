/*
 * Maps a zone name to one of the app's drawable resources, for use as the zone's picture.
 * `getZoneImageRes` normalises the first letter of the name and picks a resource from a fixed
 * table of colour and theme names, falling back to a default background. `getZoneImage` then loads
 * that resource as a `Drawable` through the given context.
 */
package ru.jaltatec.tracker.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.util.Locale
import ru.jaltatec.tracker.R

object ZoneImageFactory {
    /**
     * Only the first character changes, so "red" matches "Red", but "RED" stays as it is, misses
     * every branch and gets the default; an empty string also falls to the default.
     */
    fun getZoneImageRes(zone: String): Int {
        // Zone names are matched with the first letter in title case
        return when (zone.replaceFirstChar {
            // Title-casing uses the device's default locale, so locales with special casing rules
            // can turn the first letter into a different character.
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }) {
            "Red" -> R.drawable.zone_background_5
            "Green" -> R.drawable.zone_background_14
            "Yellow" -> R.drawable.zone_background_10
            "Brown" -> R.drawable.zone_background_16
            "Purple" -> R.drawable.zone_background_17
            "Emerald" -> R.drawable.zone_background_3
            "Gray" -> R.drawable.zone_background_15
            "Photo" -> R.drawable.combined_zone_3
            "Gym" -> R.drawable.combined_zone_4
            "Bike" -> R.drawable.combined_zone_5
            "Park" -> R.drawable.combined_zone_6
            "Car" -> R.drawable.combined_zone_7
            "Theater" -> R.drawable.combined_zone_8
            "Swimming" -> R.drawable.combined_zone_9
            "Club" -> R.drawable.combined_zone_10
            "Music" -> R.drawable.combined_zone_11
            "Flag" -> R.drawable.combined_zone_12
            "Cross" -> R.drawable.combined_zone_13
            "Home" -> R.drawable.combined_zone_14
            "Guitar" -> R.drawable.combined_zone_15
            "Crowd" -> R.drawable.combined_zone_16
            "School" -> R.drawable.combined_zone_17
            "Drawing" -> R.drawable.combined_zone_18
            else -> R.drawable.zone_background_1
        }
    }

    /**
     * The result is nullable because `ContextCompat.getDrawable` may return null, so callers must
     * handle a missing drawable.
     */
    fun getZoneImage(zone: String, context: Context): Drawable? {
        return ContextCompat.getDrawable(context, getZoneImageRes(zone))
    }
}
