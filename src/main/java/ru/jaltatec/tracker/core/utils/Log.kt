/*
 * Sends user-action and screen events to both Firebase Analytics and YandexMetrica, and splits
 * long error messages for Logcat. Every action or screen event carries the screen class name, the
 * process id as session identifier, the battery level, the fine-location permission state and the
 * stored code, or 0 when there is none. Action events also add the view's class name and a control
 * name. Public entry points gather the battery level and permission state, then call the Firebase
 * sender before the YandexMetrica one. Failures are caught and printed rather than thrown to
 * callers.
 */
package ru.jaltatec.tracker.core.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf

import com.yandex.metrica.YandexMetrica

import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.getName
import ru.jaltatec.tracker.main.app.TrackerApp

object Log {

    /**
     * Splits the message into chunks of at most 3000 characters, since Logcat truncates long
     * lines. For a 7000-character message, i runs 0..2 and logs 0–3000, 3000–6000 and 6000–7000.
     * When the length is an exact multiple, such as 6000, the last pass logs an empty substring
     * from 6000 to 6000.
     */
    fun e(tag: String, message: String) {
        val maxLogSize = 3000
        for (i in 0..message.length / maxLogSize) {
            val start = i * maxLogSize
            var end = (i + 1) * maxLogSize
            end = if (end > message.length) message.length else end
            android.util.Log.e(tag, message.substring(start, end))
        }
    }

    /**
     * The battery level and permission state are read separately for each service's call.
     */
    fun logViewAction(rootClass: Class<*>, view: View, context: Context?) {
        try {
            logActionToFirebase(rootClass, view, readBattery(context), locationPermission(context))
            logActionToYandexMetrica(rootClass, view, readBattery(context), locationPermission(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED intent returns the last
     * broadcast without subscribing to later ones. A null context or a missing intent gives 0, and
     * a missing level extra gives -1.
     */
    private fun readBattery(context: Context?): Int {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus: Intent? = context?.registerReceiver(null, ifilter)
        val level: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        return level ?: 0
    }

    private fun locationPermission(context: Context?): String {
        // Reports "always" only when fine location is granted; a null context or a denied
        // permission gives "no".
        return if (context != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) "always" else "no"
    }


    private fun logActionToYandexMetrica(rootClass: Class<*>, view: View, chargeLevel: Int, locationAccess: String) {
        try {
            // YandexMetrica gets chargeLevel as a number and code unconverted, while the Firebase
            // bundle stores both as strings.
            val params: MutableMap<String, Any> = HashMap()
            params["screen"] = rootClass.simpleName
            params["sessionIdentifier"] = android.os.Process.myPid().toString()
            params["locationAccess"] = locationAccess
            params["chargeLevel"] = chargeLevel
            params["code"] = Storage.getCode() ?: 0
            params["source"] = "user"
            params["control"] = view.javaClass.simpleName
            params["controlName"] = view.getName()

            YandexMetrica.reportEvent("action", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logActionToFirebase(rootClass: Class<*>, view: View, chargeLevel: Int, locationAccess: String) {
        try {
            // Every value is turned into a string before it goes into the bundle, so a missing
            // code becomes "0".
            val bundle = bundleOf(
                "screen" to rootClass.simpleName,
                "sessionIdentifier" to android.os.Process.myPid().toString(),
                "code" to (Storage.getCode() ?: 0).toString(),
                "chargeLevel" to chargeLevel.toString(),
                "locationAccess" to locationAccess,
                "source" to "user",
                "control" to view.javaClass.simpleName,
                "controlName" to view.getName()
            )
            TrackerApp.instance.firebaseAnalytics.logEvent("action", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like logViewAction, except that controlName comes from the caller instead of from the
     * view.
     */
    fun logViewActionManual(rootClass: Class<*>, view: View, controlName: String, context: Context?) {
        try {
            logActionManualToFirebase(rootClass, view, controlName, readBattery(context), locationPermission(context))
            logActionManualToYandexMetrica(rootClass, view, controlName, readBattery(context), locationPermission(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logActionManualToYandexMetrica(rootClass: Class<*>, view: View, controlName: String, chargeLevel: Int, locationAccess: String) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["screen"] = rootClass.simpleName
            params["sessionIdentifier"] = android.os.Process.myPid().toString()
            params["locationAccess"] = locationAccess
            params["chargeLevel"] = chargeLevel
            params["code"] = Storage.getCode() ?: 0
            params["source"] = "user"
            params["control"] = view.javaClass.simpleName
            params["controlName"] = controlName

            YandexMetrica.reportEvent("action", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logActionManualToFirebase(rootClass: Class<*>, view: View, controlName: String, chargeLevel: Int, locationAccess: String) {
        try {
            val bundle = bundleOf(
                "screen" to rootClass.simpleName,
                "sessionIdentifier" to android.os.Process.myPid().toString(),
                "code" to (Storage.getCode() ?: 0).toString(),
                "chargeLevel" to chargeLevel.toString(),
                "locationAccess" to locationAccess,
                "source" to "user",
                "control" to view.javaClass.simpleName,
                "controlName" to controlName
            )
            TrackerApp.instance.firebaseAnalytics.logEvent("action", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Takes the battery level and permission state from the caller rather than reading them from a
     * Context. logScreenToFirebase has no try block of its own, so if it throws, the catch here
     * skips the YandexMetrica report.
     */
    fun logScreen(screen: Class<Any>, chargeLevel: Int, locationAccess: String) {
        try {
            logScreenToFirebase(screen, chargeLevel, locationAccess)
            logScreenToYandexMetrica(screen, chargeLevel, locationAccess)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logScreenToYandexMetrica(screen: Class<Any>, chargeLevel: Int, locationAccess: String) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            // YandexMetrica screen events put the class name under "name", while Firebase uses
            // "screen". Neither includes the source or control fields that action events carry.
            params["name"] = screen.simpleName
            params["sessionIdentifier"] = android.os.Process.myPid().toString()
            params["locationAccess"] = locationAccess
            params["chargeLevel"] = chargeLevel
            params["code"] = Storage.getCode() ?: 0
            YandexMetrica.reportEvent("screen", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logScreenToFirebase(screen: Class<Any>, chargeLevel: Int, locationAccess: String) {
        val bundle = bundleOf(
            "screen" to screen.simpleName,
            "code" to (Storage.getCode() ?: 0).toString(),
            "chargeLevel" to chargeLevel.toString(),
            "locationAccess" to locationAccess,
            "sessionIdentifier" to android.os.Process.myPid().toString()
        )
        TrackerApp.instance.firebaseAnalytics.logEvent("screen", bundle)
    }

}
