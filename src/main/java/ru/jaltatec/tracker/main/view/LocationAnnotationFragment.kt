/*
 * Screen that explains location access. Its grant button asks for location permissions, and when
 * that request stream ends it navigates to the location screen. The navigation controller is
 * looked up in initViews, before the button can be tapped, and the permission subscription is kept
 * in a CompositeDisposable disposed in onDestroy. tv1 gets the same top inset padding as in
 * AppAnnotationFragment.
 */
package ru.jaltatec.tracker.main.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.doOnApplyWindowInsets
import ru.jaltatec.tracker.core.utils.Log
import ru.jaltatec.tracker.core.view.BaseFragment
import ru.jaltatec.tracker.main.app.TrackerApp

class LocationAnnotationFragment : BaseFragment(R.layout.fragment_location_annotation) {

    /**
     * Set in initViews; launchNextStep depends on it being assigned before any tap.
     */
    lateinit var navController: NavController
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        navController = NavHostFragment.findNavController(this)
        val grantButton = requireView().findViewById<View>(R.id.grantButton)
        val tv1 = requireView().findViewById<View>(R.id.tv1)
        grantButton.setOnClickListener {
            requestPermission()
            Log.logViewAction(javaClass, it, context)
        }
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

    private fun requestPermission() {
        val permissions = arrayListOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Background location is added only when SDK_INT is at least O (26); older devices are
        // asked only for fine and coarse location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        compositeDisposable.add(
            TrackerApp.app.mrButler.requestEach(*permissions.toTypedArray())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { launchNextStep() }
                .subscribe({}, { it.printStackTrace() })
        )
    }

    private fun launchNextStep() {
        navController.navigate(R.id.action_locationAnnotationFragment_to_locationFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The disposal is wrapped in try/catch so an exception here is printed instead of escaping
        // onDestroy.
        try {
            compositeDisposable.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
