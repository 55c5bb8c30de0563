/*
 * Shows the background location permission step. The grant button requests
 * ACCESS_BACKGROUND_LOCATION through the app's mrButler. On success, the next screen is chosen
 * from the current state: the activity recognition step if that permission is still missing,
 * otherwise the autorun step when an autostart setting exists, otherwise the location screen.
 * Pending requests live in a CompositeDisposable disposed in onDestroy, so a result arriving after
 * destruction does not navigate.
 */
package ru.jaltatec.tracker.main.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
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
import ru.jaltatec.tracker.databinding.FragmentBackgroundLocationAnnotationBinding
import ru.jaltatec.tracker.main.app.TrackerApp

class BackgroundLocationAnnotationFragment :
    BaseFragment(R.layout.fragment_background_location_annotation) {

    private var viewBinding: FragmentBackgroundLocationAnnotationBinding? = null
    /**
     * Assigned in initViews before the click listener that leads to launchNextStep is registered.
     */
    private lateinit var navController: NavController
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentBackgroundLocationAnnotationBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        navController = findNavController()
        viewBinding?.let {
            with(it) {
                grantButton.setOnClickListener { view ->
                    requestPermission()
                    Log.logViewAction(it.javaClass, view, context)
                }

                tv1.doOnApplyWindowInsets { view, inset, paddings ->
                    val top = paddings.top + inset.getInsets(WindowInsetsCompat.Type.statusBars()).top
                    view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                    inset
                }
            }
        }
    }

    private fun requestPermission() {
        compositeDisposable.add(
            TrackerApp.app.mrButler
                .requestSingle(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { launchNextStep() },
                    { e -> e.printStackTrace() }
                )
        )
    }

    private fun launchNextStep() {
        navController.navigate(getNextStepDestination())
    }

    @IdRes
    private fun getNextStepDestination(): Int {
        // Checked at navigation time, so a user who has already granted activity recognition skips
        // that step.
        val isActivityRecognitionPermissionAllowed =
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACTIVITY_RECOGNITION) ==
                    PackageManager.PERMISSION_GRANTED

        val isAutoStartPermissionAvailable = AutoStartPermissionHelper.getInstance()
            .isAutoStartPermissionAvailable(requireContext(), true)

        // Order matters here: a missing activity recognition grant takes priority over autostart.
        // For example, if the permission is not granted and autostart is available, the flow still
        // goes to the activity recognition screen.
        return if (!isActivityRecognitionPermissionAllowed) {
            R.id.action_backgroundLocationAnnotationFragment_to_activityRecognitionAnnotationFragment
        } else if (isAutoStartPermissionAvailable) {
            R.id.action_locationAnnotationFragment_to_autorunAnnotationFragment
        } else {
            R.id.action_backgroundLocationAnnotationFragment_to_locationFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal errors are caught and printed so they do not break the lifecycle callback.
        try {
            compositeDisposable.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
