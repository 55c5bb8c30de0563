/*
 * Shows the activity recognition permission step of the welcome flow. Pressing the button requests
 * ACTIVITY_RECOGNITION through the app's mrButler. A successful result navigates to the autorun
 * screen or straight to the location screen, depending on whether the device offers an autostart
 * setting. The subscription is held in a CompositeDisposable that is disposed in onDestroy, so a
 * late result no longer triggers navigation.
 */
package ru.jaltatec.tracker.main.welcome

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.databinding.FragmentActivityRecognitionAnnotationBinding
import ru.jaltatec.tracker.main.app.TrackerApp
import com.judemanutd.autostarter.AutoStartPermissionHelper

class ActivityRecognitionAnnotationFragment :
    BaseFragment(R.layout.fragment_activity_recognition_annotation) {

    private var viewBinding: FragmentActivityRecognitionAnnotationBinding? = null
    /**
     * Set in initViews. launchNextStep is only reached from the button listener registered there,
     * so this is initialised before it is used.
     */
    private lateinit var navController: NavController
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentActivityRecognitionAnnotationBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        navController = findNavController()
        viewBinding?.let {
            with(it) {
                grantButton.setOnClickListener { view ->
                    requestPermission()
                    Log.logViewAction(this@ActivityRecognitionAnnotationFragment.javaClass, view, context)
                }

                // Pushes the title below the status bar by adding the status bar inset to the
                // padding supplied by the helper. For example, 16 px padding plus a 24 px bar
                // gives 40 px top padding. The insets are returned unchanged.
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
                .requestSingle(Manifest.permission.ACTIVITY_RECOGNITION)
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
        val isAutoStartPermissionAvailable = AutoStartPermissionHelper.getInstance()
            .isAutoStartPermissionAvailable(requireContext(), true)
        return if (isAutoStartPermissionAvailable) {
            R.id.action_activityRecognitionAnnotationFragment_to_autorunAnnotationFragment
        } else {
            R.id.action_activityRecognitionAnnotationFragment_to_locationFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            compositeDisposable.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
