/*
 * Lets the shared MrButler reach whichever activity is resumed. Each subclass attaches itself on
 * resume and detaches on pause, and it forwards permission results only for MrButler's own request
 * code.
 */
package ru.jaltatec.tracker.core.view

import ru.jaltatec.tracker.core.MrButler
import ru.jaltatec.tracker.main.app.TrackerApp

/**
 * The activity through which TrackerApp.app.mrButler asks for permissions while it is on screen.
 */
abstract class PermissionActivity : BaseActivity() {

    override fun onResume() {
        super.onResume()
        TrackerApp.app.mrButler.attach(this)
    }

    override fun onPause() {
        TrackerApp.app.mrButler.detach(this)
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code go only to super, so fragments and other callers
        // still receive theirs.
        if (requestCode == MrButler.REQUEST_CODE) {
            TrackerApp.app.mrButler.onRequestPermissionsResult(permissions, grantResults)
        }
    }
}
