/*
 * First welcome screen. Its continue button logs the tap and navigates to the enter-code screen.
 * Inset handlers keep the title clear of the status bar and the scrolling content clear of the
 * bottom system bars.
 */
package ru.jaltatec.tracker.main.welcome

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentAppAnnotationBinding

class AppAnnotationFragment: BaseFragment(R.layout.fragment_app_annotation) {

    var viewBinding: FragmentAppAnnotationBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentAppAnnotationBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        // The field is nullable, so a local non-null copy is taken, and nothing is wired if it is
        // null.
        val viewBinding = viewBinding ?: return

        viewBinding.continueButton.setOnClickListener {
            startEnterCode(it)
        }

        viewBinding.tv1.doOnApplyWindowInsets { view, inset, paddings ->
            val top = paddings.top + inset.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            inset
        }

        viewBinding.contentRootScrollView.doOnApplyWindowInsets { view, inset, paddings ->
            val bottom = paddings.bottom + inset.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            inset
        }
    }

    private fun startEnterCode(view: View) {
        Log.logViewAction(this.javaClass, view, context)
        findNavController().navigate(R.id.action_appAnnotationFragment_to_enterCodeFragment)
    }
}
