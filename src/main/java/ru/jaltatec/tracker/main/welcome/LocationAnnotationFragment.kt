/*
 * Explains why location access is needed, asks for fine and coarse location, then routes the user
 * to the next onboarding screen. The subscription does not act on the request's results. Instead,
 * onResume checks fine location each time the screen returns to the foreground and navigates once
 * it is granted. getNextStepDestination picks the first missing step in a fixed order: background
 * location, activity recognition, autostart settings, then the main location screen. The request
 * subscription is held in a CompositeDisposable that is disposed in onDestroy.
 */
package ru.jaltatec.tracker.main.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.judemanutd.autostarter.AutoStartPermissionHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentLocationAnnotationBinding
import ru.jaltatec.tracker.main.app.TrackerApp

class LocationAnnotationFragment : BaseFragment(R.layout.fragment_location_annotation) {

    private lateinit var navController: NavController

    private var viewBinding: FragmentLocationAnnotationBinding? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentLocationAnnotationBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        // Stored for launchNextStep. onResume reaches that method only after onViewCreated has set
        // this field, as the fragment lifecycle runs onViewCreated first.
        navController = findNavController()

        viewBinding?.let { viewBinding ->
            viewBinding.grantButton.setOnClickListener { view ->
                requestPermission()
                Log.logViewAction(
                    viewBinding::class.java,
                    view,
                    context
                )
            }

            viewBinding.tv1.doOnApplyWindowInsets { view, insets, paddings ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                view.setPadding(
                    view.paddingLeft,
                    paddings.top + statusBarInsets,
                    view.paddingRight,
                    view.paddingBottom
                )
                insets
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is also true on first display if permission was granted earlier, so the screen is
        // passed over straight away. Returning from the system permission dialog resumes the
        // fragment and lands here.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchNextStep()
        }
    }


    private fun requestPermission() {
        val permissions = arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Items from requestEach are ignored and errors only printed; the outcome is picked up in
        // onResume.
        compositeDisposable.add(
            TrackerApp.app.mrButler.requestEach(*permissions.toTypedArray())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    },
                    {
                        it.printStackTrace()
                    }
                )
        )
    }

    private fun launchNextStep() {
        navController.navigate(getNextStepDestination())
    }

    private fun getNextStepDestination(): Int {
        val backgroundPermissionEnabled =
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        val activityRecognitionPermissionEnabled =
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED

        val allowAutostartPermission =
            AutoStartPermissionHelper.getInstance().isAutoStartPermissionAvailable(
                requireContext(), true
            )

        // Checks run in order and the first match wins. With background location granted but
        // activity recognition denied, the user goes to the activity recognition screen. With both
        // granted and autostart settings available, the user goes to the autorun screen.
        return when {
            !backgroundPermissionEnabled -> R.id.action_locationAnnotationFragment_to_backgroundLocationAnnotationFragment
            !activityRecognitionPermissionEnabled -> R.id.action_locationAnnotationFragment_to_activityRecognitionAnnotationFragment
            allowAutostartPermission -> R.id.action_locationAnnotationFragment_to_autorunAnnotationFragment
            else -> R.id.action_locationAnnotationFragment_to_locationFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Disposal ends any pending permission stream; exceptions are printed rather than
            // rethrown, so destruction continues.
            compositeDisposable.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
