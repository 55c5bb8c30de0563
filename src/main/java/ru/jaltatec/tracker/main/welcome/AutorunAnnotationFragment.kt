/*
 * Explains the autostart setting. The grant button tries to open the device's autostart settings
 * screen through AutoStartPermissionHelper, records in Storage that this prompt was shown, and
 * moves on to the location screen.
 */
package ru.jaltatec.tracker.main.welcome

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.judemanutd.autostarter.AutoStartPermissionHelper
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentAppAutorunBinding

class AutorunAnnotationFragment : BaseFragment(R.layout.fragment_app_autorun) {

    var viewBinding: FragmentAppAutorunBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentAppAutorunBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        viewBinding?.let {
            with(it) {
                grantButton.setOnClickListener {
                    // Navigation follows immediately, without waiting for the user to come back
                    // from the settings screen.
                    openAutoStartSettings()
                    launchNextStep()
                }

                // Same status bar rule as the other welcome screens: the bar height is added to
                // the top padding the helper supplies.
                tv1.doOnApplyWindowInsets { view, inset, paddings ->
                    val top = paddings.top + inset.getInsets(WindowInsetsCompat.Type.statusBars()).top
                    view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                    inset
                }
            }
        }
    }

    private fun launchNextStep() {
        findNavController().navigate(R.id.action_autorunAnnotationFragment_to_locationFragment)
    }

    private fun openAutoStartSettings() {
        context?.let { context ->
            try {
                AutoStartPermissionHelper.getInstance().getAutoStartPermission(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Set even when opening the settings failed, but skipped entirely when the fragment
            // has no context.
            Storage.autoStartPermissionDialogAlreadyShown = true
        }
    }
}
