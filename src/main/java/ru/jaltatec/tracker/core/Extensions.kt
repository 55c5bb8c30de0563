package ru.jaltatec.tracker.core

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach

/**
 * Calls block on every inset pass with the padding the view had when this was set, so repeated
 * passes don't add up.
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(view, insets, initialPadding)
    }
    doOnAttach { ViewCompat.requestApplyInsets(it) }
}

fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The entry name of the view's id, as analytics' controlName; empty for a view without an id.
 */
fun View.getName(): String = if (id == View.NO_ID) "" else resources.getResourceEntryName(id)

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
