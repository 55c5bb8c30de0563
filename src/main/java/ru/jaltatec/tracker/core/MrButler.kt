/*
 * Turns runtime permission requests into Rx streams. An activity attaches itself, requestEach
 * checks each permission, and any missing ones are requested through that activity. The activity
 * passes its result callback to onRequestPermissionsResult, which pushes each answer into one
 * shared PublishSubject that waiting streams filter.
 */
package ru.jaltatec.tracker.core

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.jaltatec.tracker.core.view.PermissionActivity

/**
 * Asks the user for permissions through the PermissionActivity on screen and emits the answers:
 * a permission already granted is answered at once without asking.
 */
class MrButler {

    private var activity: PermissionActivity? = null
    private val answers = PublishSubject.create<Pair<String, Boolean>>()

    fun attach(activity: PermissionActivity) {
        this.activity = activity
    }

    fun detach(activity: PermissionActivity) {
        if (this.activity === activity) this.activity = null
    }

    /**
     * Emits a (permission, granted) pair for each permission, then completes.
     */
    fun requestEach(vararg permissions: String): Observable<Pair<String, Boolean>> = Observable.defer {
        // Because of defer, the activity is checked at subscription time, not when requestEach is
        // called. With no activity attached, the stream errors.
        val activity = activity
            ?: return@defer Observable.error(IllegalStateException("No activity to ask through"))
        val (granted, missing) = permissions.partition {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        // The system request is sent only when this stream is subscribed. take completes after one
        // answer per missing permission, so with none missing it completes at once.
        val asked = answers.filter { it.first in missing }.take(missing.size.toLong())
            .doOnSubscribe {
                if (missing.isNotEmpty()) {
                    ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
                }
            }
        // Granted permissions are emitted first as true, followed by the answers in the order they
        // arrive.
        Observable.fromIterable(granted.map { it to true }).concatWith(asked)
    }

    fun requestSingle(permission: String): Single<Boolean> =
        requestEach(permission).map { it.second }.firstOrError()

    /**
     * A permission without a matching result entry counts as denied.
     */
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        permissions.forEachIndexed { index, permission ->
            answers.onNext(permission to (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED))
        }
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
