/*
 * Activates a code that arrives as a navigation argument, without any user input. Once the view
 * exists, the fragment attaches itself to the injected WelcomePresenter and passes the code on. It
 * then answers the WelcomeView callbacks by showing toasts, toggling the progress view, logging,
 * or navigating to the location explanation screen. The presenter must be injected in onCreate
 * before onViewCreated uses it, and the shared welcome component is released only when the hosting
 * activity is finishing.
 */
package ru.jaltatec.tracker.main.welcome

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.setVisibility
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentDeeplinkActivationBinding

class DeeplinkActivationFragment : BaseFragment(R.layout.fragment_deeplink_activation), WelcomeView{

    @Inject lateinit var presenter: WelcomePresenter

    private val args: DeeplinkActivationFragmentArgs by navArgs()

    private var viewBinding: FragmentDeeplinkActivationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentManager.initWelcomeComponent()?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentDeeplinkActivationBinding.bind(view)
        presenter.onViewAttached(this)

        // This runs on every view creation, so a view rebuilt after returning from the back stack
        // submits the same activationCode again.
        presenter.checkAndActivateCode(args.activationCode, requireContext())
    }

    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        Toast.makeText(context, throwable.message, Toast.LENGTH_LONG).show()
    }

    override fun showEmptyCodeError() {
        showError(Throwable(getString(R.string.empty_code_err)))
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.progress?.setVisibility(visibility)
    }

    override fun showUnsupportedCodeDialog(appCode: Int) {
        Toast.makeText(context, "error", Toast.LENGTH_LONG).show()
    }

    override fun showErrorCodeDialog() {
        Toast.makeText(context, "error", Toast.LENGTH_LONG).show()
    }

    override fun launchNextStep() {
        findNavController().navigate(R.id.action_deeplinkActivationFragment_to_locationAnnotationFragment)
    }

    override fun logActivation() {
        // The progress view is passed as the logged view under the "activationQR" tag; nothing is
        // logged once the binding is null.
        viewBinding?.progress?.let { view ->
            Log.logViewActionManual(
                this::class.java,
                view,
                "activationQR",
                view.context
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change destroys the fragment without finishing the activity, so the
        // component is released only when the flow really ends.
        if (activity?.isFinishing == true) {
            AppComponentManager.killWelcomeComponent()
        }
    }
}
