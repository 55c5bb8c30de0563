/*
 * Lets the user type an activation code and hands it, trimmed, to the shared WelcomePresenter. The
 * presenter reports back through the WelcomeView callbacks implemented here: toasts for plain
 * errors, dialogs for unknown or unsupported codes, the progress view, activation logging and
 * navigation to the location explanation screen. initViews wires the buttons, turns policy phrases
 * in tv2 into links, and pads views for the status bar and the keyboard. For an unsupported code,
 * a dialog names the matching app and can open its store link, which finishes this activity.
 */
package ru.jaltatec.tracker.main.welcome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import java.util.regex.Pattern
import javax.inject.Inject
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.core.setVisibility
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentEnterCodeBinding

class EnterCodeFragment : BaseFragment(R.layout.fragment_enter_code), WelcomeView {

    @Inject lateinit var presenter: WelcomePresenter

    private var viewBinding: FragmentEnterCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentManager.initWelcomeComponent()?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentEnterCodeBinding.bind(view)
        presenter.onViewAttached(this)
        initViews()
    }

    private fun initViews() {
        viewBinding?.let { viewBinding ->

            viewBinding.activateButton.setOnClickListener { view ->
                hideKb()
                // The call is skipped when the fragment has no context. The typed text is trimmed
                // first, so " AB12 " is sent as "AB12", and the logging below runs either way.
                context?.let {
                    presenter.checkAndActivateCode(
                        viewBinding.code.text.toString().trim(),
                        it
                    )
                }
                Log.logViewAction(
                    viewBinding::class.java,
                    view,
                    context
                )
            }

            viewBinding.whereCodeButton.setOnClickListener { view ->
                Log.logViewAction(
                    viewBinding::class.java,
                    view,
                    context
                )
                showWhereCodeDialog()
            }

            // Any text in tv2 matching the pattern becomes a link. The transform filter ignores
            // the matched text and always returns the privacy policy URL from resources, and the
            // null scheme leaves that URL unchanged.
            val policyPattern = Pattern.compile(getString(R.string.politics_pattern))
            Linkify.addLinks(
                viewBinding.tv2,
                policyPattern,
                null,
                null,
                { _, _ -> getString(R.string.privacy_policy_link) })

            // The terms of use phrase is linked the same way, within the same tv2 text.
            val termsOfUsePattern = Pattern.compile(getString(R.string.terms_of_use_pattern))
            Linkify.addLinks(
                viewBinding.tv2,
                termsOfUsePattern,
                null,
                null,
                { _, _ -> getString(R.string.terms_of_use) })

            // Adds the status bar height to the top padding supplied by doOnApplyWindowInsets,
            // e.g. 16 + 24 = 40 px, so the heading clears the status bar; the other sides keep
            // their current padding.
            viewBinding.tv1.doOnApplyWindowInsets { view, insets, paddings ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                view.setPadding(
                    view.paddingLeft,
                    paddings.top + statusBarInsets,
                    view.paddingRight,
                    view.paddingBottom
                )
                // Returning the insets unconsumed lets other views still receive them.
                insets
            }

            // Bottom padding grows by the keyboard height, e.g. 0 + 700 while the keyboard is open
            // and back to 0 when it closes, so the content stays above the keyboard.
            viewBinding.root.doOnApplyWindowInsets { view, insets, paddings ->
                val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    paddings.bottom + keyboardInsets
                )
                insets
            }
        }
    }

    private fun hideKb() {
        val imm =
            context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
        // Uses the code field's window token; when the fragment has no context there is no manager
        // and nothing happens.
        imm?.hideSoftInputFromWindow(viewBinding?.code?.windowToken, 0)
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

    private fun showWhereCodeDialog() {
        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.where_take_code_answer)
            builder.setPositiveButton(R.string._continue) { _, _ -> }
            val dialog = builder.create()
            dialog.show()
        }
    }

    override fun showUnsupportedCodeDialog(appCode: Int) {
        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            // Codes 1 to 4 select an app name, and any other code leaves the name blank in the
            // message. This mapping must stay in step with the one in redirectToMarket.
            val appName = when (appCode) {
                1 -> getString(R.string.app_name_ru)
                2 -> getString(R.string.app_name_mos)
                3 -> getString(R.string.app_name_kz)
                4 -> getString(R.string.app_name_uz)
                else -> ""
            }
            builder.setMessage(getString(R.string.unsupported_app_code, appName))
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> }
            builder.setPositiveButton(R.string.go_to_marker) { _, _ ->
                redirectToMarket(
                    appCode
                )
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    private fun redirectToMarket(appCode: Int) {
        val link = when (appCode) {
            1 -> getString(R.string.app_link_ru)
            2 -> getString(R.string.app_link_mos)
            3 -> getString(R.string.app_link_kz)
            4 -> getString(R.string.app_link_uz)
            else -> ""
        }
        // The positive button of the unsupported code dialog leads here; for appCode 3 the
        // app_link_kz link is opened. The activity is then finished, so the welcome flow is left
        // behind.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        activity?.finish()
    }

    override fun showErrorCodeDialog() {
        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.wrong_code)
            builder.setMessage(R.string.unknown_code)
            builder.setPositiveButton(R.string._continue) { _, _ -> }
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Logged against the activate button under the "activationCode" tag, and skipped once the
     * binding is gone.
     */
    override fun logActivation() {
        viewBinding?.activateButton?.let { view ->
            Log.logViewActionManual(
                this::class.java,
                view,
                "activationCode",
                view.context
            )
        }
    }

    override fun launchNextStep() {
        findNavController().navigate(R.id.action_enterCodeFragment_to_locationAnnotationFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change does not finish the activity, so the welcome component is
        // released only when the flow really ends.
        if (activity?.isFinishing == true) {
            AppComponentManager.killWelcomeComponent()
        }
    }
}
