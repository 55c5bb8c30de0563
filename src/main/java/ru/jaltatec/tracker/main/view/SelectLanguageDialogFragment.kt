/*
 * Builds a non-cancelable language picker whose items depend on the build flavor: Russian plus
 * Kazakh, Russian plus Uzbek, or an empty list for other flavors. Tapping an item passes its index
 * to the host activity, which must implement LanguageChanger, then dismisses the dialog.
 */
package ru.jaltatec.tracker.main.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.jaltatec.tracker.BuildConfig
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.LanguageChanger

class SelectLanguageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.select_language)
            builder
        }

        // Russian is always index 0 and the second language index 1; that index is passed on
        // unchanged.
        val languageArray = when (BuildConfig.FLAVOR) {
            "TrackerKz" -> {
                arrayOf(
                    context?.getString(R.string.russian) ?: "",
                    context?.getString(R.string.kazakh) ?: ""
                )
            }
            "TrackerUz" -> {
                arrayOf(
                    context?.getString(R.string.russian) ?: "",
                    context?.getString(R.string.uzbek_l) ?: ""
                )
            }
            else -> {
                arrayOf()
            }
        }
        builder?.setItems(languageArray) { _, which ->
            (activity as LanguageChanger).changeLanguage(which)
            dismiss()
        }
        builder?.setNegativeButton(R.string.cancel) { _, _ ->
            dismiss()
        }
        isCancelable = false
        // If no activity is attached, builder is null and !! throws.
        return builder?.create()!!
    }
}
