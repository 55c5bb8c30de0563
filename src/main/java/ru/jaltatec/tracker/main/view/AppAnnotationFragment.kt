/*
 * First intro screen. It pads tv1 away from the top of the window using window insets. Its
 * continue button logs the tap and then moves to the enter-code screen through the navigation
 * graph action.
 */
package ru.jaltatec.tracker.main.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.view.BaseFragment

class AppAnnotationFragment : BaseFragment(R.layout.fragment_app_annotation) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val continueButton = requireView().findViewById<View>(R.id.continueButton)
        val tv1 = requireView().findViewById<View>(R.id.tv1)
        continueButton.setOnClickListener { startEnterCode(it) }
        // The top padding becomes paddings.top plus the top system window inset, e.g. 16 + 24 = 40
        // px. The other sides keep their current padding, and the insets are returned unchanged.
        tv1.doOnApplyWindowInsets { view, insets, paddings ->
            view.apply {
                setPadding(
                    paddingLeft,
                    paddings.top + insets.systemWindowInsetTop,
                    paddingRight,
                    paddingBottom
                )
            }
            insets
        }
    }

    private fun startEnterCode(view: View) {
        Log.logViewAction(javaClass, view, context)
        findNavController().navigate(R.id.action_appAnnotationFragment_to_enterCodeFragment)
    }
}
