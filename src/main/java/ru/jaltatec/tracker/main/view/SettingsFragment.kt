/*
 * Shows the settings screen: the current language with a button for the language dialog, a privacy
 * policy link, and a card for the user's school zone, taken from the zones cached in Storage.
 * Everything is filled once in onViewCreated, so the labels do not follow later changes while the
 * view lives.
 */
package ru.jaltatec.tracker.main.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.setVisibility
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.utils.LocaleManager
import ru.jaltatec.tracker.core.utils.ZoneImageFactory
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentSettingsBinding

class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    @Inject
    lateinit var localeManager: LocaleManager

    private var viewBinding: FragmentSettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected from the app component, unlike the location screen, which builds its own
        // location component.
        AppComponentManager.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentSettingsBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        val viewBinding = viewBinding ?: return

        viewBinding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Only "kk" and "uz" get their own labels; any other code, "en" for example, shows the
        // Russian label.
        viewBinding.language.text = getString(
            when (localeManager.getLanguage()) {
                "kk" -> R.string.kazakh
                "uz" -> R.string.uzbek_l
                else -> R.string.russian
            }
        )

        // The dialog hands the choice to the activity's LanguageChanger.
        viewBinding.selectLanguage.setOnClickListener {
            Log.logViewAction(javaClass, it, context)
            SelectLanguageDialogFragment().show(parentFragmentManager, "selectLanguage")
        }

        viewBinding.privacyPolicyButton.setOnClickListener {
            Log.logViewAction(javaClass, it, context)
            openPrivacyPolicy()
        }

        // The first stored school zone; without one the card is hidden.
        val school = Storage.userZones?.zones?.firstOrNull { it.isSchool() }
        viewBinding.schoolCard.setVisibility(school != null)
        school?.let {
            viewBinding.schoolName.text = it.name
            // A missing zone type is passed as an empty string.
            viewBinding.zone.setImageResource(ZoneImageFactory.getZoneImageRes(it.zoneType ?: ""))
        }
    }

    private fun openPrivacyPolicy() {
        // Opens the link from the string resources in whichever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))))
    }

    override fun onDestroyView() {
        // The binding is dropped with the view, so the fragment no longer holds it.
        viewBinding = null
        super.onDestroyView()
    }
}
