/*
 * Hosts the main navigation graph and picks its start destination only after the Firebase dynamic
 * link lookup for the launch intent completes. Saved zones lead to the location screen. Otherwise
 * a non-empty "code" query parameter opens deeplink activation with that code as its argument.
 * Otherwise the annotation screen opens. Injection runs in attachBaseContext so localeManager can
 * wrap the base context before super receives it. On API 33 and above, onCreate also requests
 * notification permission. changeLanguage saves the new locale, relaunches this activity in a
 * cleared task and ends the process.
 */
package ru.jaltatec.tracker.main.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlin.system.exitProcess
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.LanguageChanger
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.utils.LocaleManager
import ru.jaltatec.tracker.core.view.PermissionActivity
import ru.jaltatec.tracker.databinding.ActivityMainBinding
import ru.jaltatec.tracker.main.repository.MainRemoteRepository
import ru.jaltatec.tracker.main.welcome.DeeplinkActivationFragmentArgs

class MainActivity : PermissionActivity(), LanguageChanger {

    @Inject
    lateinit var mainRemoteRepository: MainRemoteRepository

    @Inject
    lateinit var localeManager: LocaleManager

    private lateinit var viewBinding: ActivityMainBinding

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; the callback is empty, so granting or denying changes nothing here.
     */
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
        }

    override fun attachBaseContext(base: Context) {
        // Must run before the next line, since reading the lateinit localeManager uninjected
        // throws.
        AppComponentManager.appComponent.inject(this)
        val localeUpdatedContext =
            localeManager.setLocale(base)
        super.attachBaseContext(localeUpdatedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        AppComponentManager.appComponent.inject(this)
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The graph is set asynchronously from the task listeners rather than during onCreate;
        // listeners bound to this activity are removed when it stops.
        handleDynamicLink()
        checkNotificationPermission()
    }

    private fun handleDynamicLink() {
        // Stays null when there is no pending link or the lookup fails, so both listeners still
        // reach changeStartDestination.
        var deeplink: Uri? = null
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                pendingDynamicLinkData?.let {
                    deeplink = it.link
                }
                changeStartDestination(deeplink)
            }
            .addOnFailureListener(this) { e ->
                e.printStackTrace()
                changeStartDestination(deeplink)
            }
    }

    private fun changeStartDestination(deeplink: Uri?) {
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.navHostFragment
        ) as NavHostFragment
        val navInflater: NavInflater = navHostFragment.navController.navInflater
        val graph: NavGraph = navInflater.inflate(R.navigation.main_navigation_graph)
        // A link whose query contains code=42 yields "42"; a missing parameter yields null.
        val code = deeplink?.getQueryParameter("code")
        // Placeholder only; every branch of the when below overwrites it.
        var startDestination = 0
        var args = Bundle()
        // Branch order matters: non-null saved zones win even when a deeplink code is present.
        when {
            Storage.userZones?.zones != null -> {
                startDestination = R.id.locationFragment
            }

            !code.isNullOrEmpty() -> {
                args = DeeplinkActivationFragmentArgs.Builder(code).build().toBundle()
                startDestination = R.id.deeplinkActivationFragment
            }

            else -> {
                startDestination = R.id.appAnnotationFragment
            }
        }
        graph.setStartDestination(startDestination)
        // Passing args here delivers the code bundle to the start destination; the other branches
        // pass an empty Bundle.
        navHostFragment.navController.setGraph(graph, args)
    }

    private fun checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request and the granted case does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                }

                else -> {
                    requestNotificationPermissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun changeLanguage(which: Int) {
        // which is the position chosen in the language dialog, so that dialog's item order must
        // match availableLanguages; an out-of-range index throws.
        val language = LocaleManager.availableLanguages[which]
        baseContext?.let {
            localeManager.setNewLocale(it, language.language)
            // If baseContext is null nothing happens; otherwise the locale is stored, the new task
            // is started and the process exits immediately.
            startActivity(Intent(baseContext, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            exitProcess(0)
        }
    }
}
