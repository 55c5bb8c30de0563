/*
 * Builds every notification the tracker shows and creates the two channels they post to: a
 * high-importance geofence channel and a low-importance tracking channel. Constructing the class
 * creates both channels in `init`, so any notification built afterwards targets a channel that
 * already exists. All builders start from `getDefaultNotificationBuilder`, then add a title, text
 * and category. The public `get...ServiceNotification` methods return ongoing notifications for
 * callers to post themselves. The `show...` methods post non-ongoing alerts that open
 * `MainActivity`, each under its own fixed id from the companion.
 */
package ru.jaltatec.tracker.core.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.main.view.MainActivity

class NotificationUtils(
    private val applicationContext: Context
) {
    /**
     * Channel ids share one prefix, so the geofence channel id reads
     * `ru.jaltatec.tracker.geoFenceChannel`.
     */
    companion object {
        private const val prefix: String = "ru.jaltatec.tracker"
        const val geoFenceChannelId = "$prefix.geoFenceChannel"
        const val trackingChannelId = "$prefix.trackingChannel"

        /**
         * Notification ids are distinct, so posting under one of them again replaces that
         * notification instead of adding a second one.
         */
        const val geoFenceNotificationId = 2
        const val trackingNotificationId = 3
        const val locationPermissionNotificationId = 4
        const val trackingControlNotificationId = 5
        const val activityControlNotificationId = 6
        const val activityRecognitionPermissionNotificationId = 7
        const val locationCollectNotAvailableNotificationId = 8

        /**
         * Holds the same two ids that `init` creates channels for, in geofence-then-tracking
         * order.
         */
        val appChannels = listOf(
            geoFenceChannelId, trackingChannelId
        )
    }

    /**
     * Runs on every construction; creating a channel whose id already exists does not add a
     * duplicate, so repeated instances are harmless here.
     */
    init {
        val notificationManager = getNotificationManager()
        createGeoFenceNotificationChannel(notificationManager)
        createTrackingNotificationChannel(notificationManager)
    }

    private fun getNotificationManager(): NotificationManager {
        return applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * High importance lets geofence notifications appear prominently, while `setSound(null, null)`
     * keeps the channel silent; vibration follows the pattern 0 ms wait, 100 ms on, 50 ms off, 200
     * ms on.
     */
    private fun createGeoFenceNotificationChannel(notificationManager: NotificationManager): NotificationChannel {
        val channelName = applicationContext.getString(R.string.geo_fences_service)
        val channelDescription = applicationContext.getString(R.string.geo_fences_service_descr)
        val notificationChannel = NotificationChannel(
            geoFenceChannelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.setSound(null, null)
        notificationChannel.description = channelDescription
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(0L, 100L, 50L, 200L)
        // Public lockscreen visibility shows the full content even on a locked screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        notificationManager.createNotificationChannel(notificationChannel)
        return notificationChannel
    }

    /**
     * Low importance with sound, lights and vibration all off keeps the long-running tracking
     * notification quiet; the red light colour has no visible effect while lights are disabled.
     */
    private fun createTrackingNotificationChannel(notificationManager: NotificationManager): NotificationChannel {
        val channelName = applicationContext.getString(R.string.tracking_service)
        val channelDescription = applicationContext.getString(R.string.tracking_service_descr)
        val notificationChannel = NotificationChannel(
            trackingChannelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        notificationChannel.setSound(null, null)
        notificationChannel.description = channelDescription
        notificationChannel.enableLights(false)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(false)

        notificationManager.createNotificationChannel(notificationChannel)
        return notificationChannel
    }

    /**
     * Shared starting point for every notification here: the launcher foreground icon, auto-cancel
     * on tap, the default notification sound, and a red light blinking 5000 ms on and 5000 ms off.
     * Callers pick the channel id, so the channel decides how loud the notification is.
     */
    private fun getDefaultNotificationBuilder(
        context: Context,
        channel: String,
    ): NotificationCompat.Builder {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        return NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.mipmap.ic_launcher_foreground)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setLights(Color.RED, 5000, 5000)
            .setVibrate(longArrayOf(1000L, 1000L))
            .setDefaults(Notification.DEFAULT_ALL)
    }

    /**
     * Ongoing, so the user cannot swipe it away; the service category marks it as tied to a
     * background service.
     */
    fun getGeoFenceServiceNotification(): Notification {
        return getDefaultNotificationBuilder(
            applicationContext,
            geoFenceChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.app_name)
        ).setContentText(
            applicationContext.getString(R.string.geo_fences_service)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setOngoing(
            true
        ).build()
    }

    fun getTrackingServiceNotification(): Notification {
        return getDefaultNotificationBuilder(
            applicationContext,
            trackingChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.app_name)
        ).setContentText(
            applicationContext.getString(R.string.find_you_location)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setOngoing(
            true
        ).build()
    }

    /**
     * Identical to the tracking notification except for its text, which describes user activity
     * control.
     */
    fun getWakeUpTrackingServiceNotification(): Notification {
        return getDefaultNotificationBuilder(
            applicationContext,
            trackingChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.app_name)
        ).setContentText(
            applicationContext.getString(R.string.user_activity_control)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setOngoing(
            true
        ).build()
    }

    /**
     * Builds exactly the same content and channel as `getGeoFenceServiceNotification`.
     */
    fun getGeoFenceHandleServiceNotification(): Notification {
        return getDefaultNotificationBuilder(
            applicationContext,
            geoFenceChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.app_name)
        ).setContentText(
            applicationContext.getString(R.string.geo_fences_service)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setOngoing(
            true
        ).build()
    }

    /**
     * Unlike the service notifications, this one is not ongoing, so the user can dismiss it;
     * tapping it opens `MainActivity` and auto-cancel then removes it.
     */
    private fun getLocationPermissionDeniedNotification(): Notification {
        val launchMapIntent = Intent(applicationContext, MainActivity::class.java)
        // `FLAG_ACTIVITY_SINGLE_TOP` reuses `MainActivity` when it is already on top instead of
        // stacking a new copy.
        launchMapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with an intent for the same component and flags yields the same
        // PendingIntent identity in all three builders that use it; `FLAG_IMMUTABLE` stops other
        // apps from altering the intent.
        val launchMapScreenPendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            launchMapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        return getDefaultNotificationBuilder(
            applicationContext,
            geoFenceChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.geo_fences_service)
        ).setContentText(
            applicationContext.getString(R.string.location_permission_denied)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setContentIntent(
            launchMapScreenPendingIntent
        ).setPriority(
            NotificationCompat.PRIORITY_MAX
        ).build()
    }

    /**
     * Shares the tap target and request code with the location-permission notification, but uses
     * high rather than max priority.
     */
    private fun getActivityRecognitionPermissionDeniedNotification(): Notification {
        val launchMapIntent = Intent(applicationContext, MainActivity::class.java)
        launchMapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val launchMapScreenPendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            launchMapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        return getDefaultNotificationBuilder(
            applicationContext,
            geoFenceChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.tracking_service)
        ).setContentText(
            applicationContext.getString(R.string.activity_recognition_permission_denied)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setContentIntent(
            launchMapScreenPendingIntent
        ).setPriority(
            NotificationCompat.PRIORITY_HIGH
        ).build()
    }

    /**
     * Posting under `locationPermissionNotificationId` (4) replaces any earlier copy, so repeated
     * denials leave a single notification.
     */
    fun showLocationPermissionDenied() {
        val notificationManager = getNotificationManager()
        notificationManager.notify(
            locationPermissionNotificationId,
            getLocationPermissionDeniedNotification()
        )
    }

    /**
     * Uses id 7, so this alert and the location-permission alert can be shown at the same time.
     */
    fun showActivityRecognitionPermissionDenied() {
        val notificationManager = getNotificationManager()
        notificationManager.notify(
            activityRecognitionPermissionNotificationId,
            getActivityRecognitionPermissionDeniedNotification()
        )
    }

    /**
     * Posts to the geofence channel, so it inherits that channel's high importance, unlike the
     * tracking-channel service notifications.
     */
    fun getInitActivityRecognitionServiceNotification(): Notification {
        return getDefaultNotificationBuilder(
            applicationContext,
            geoFenceChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.app_name)
        ).setContentText(
            applicationContext.getString(R.string.init_activity_recognition_service)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setOngoing(
            true
        ).build()
    }

    /**
     * Builds a fresh notification on each call and posts it under id 8, replacing any copy still
     * shown.
     */
    fun showLocationCollectError() {
        getNotificationManager().notify(
            locationCollectNotAvailableNotificationId,
            getLocationCollectUnavailableNotification()
        )
    }

    /**
     * Goes to the low-importance tracking channel, so it is less prominent than the permission
     * alerts even though its priority is high.
     */
    private fun getLocationCollectUnavailableNotification(): Notification {
        val launchMapIntent = Intent(applicationContext, MainActivity::class.java)
        launchMapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val launchMapScreenPendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            launchMapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        return getDefaultNotificationBuilder(
            applicationContext,
            trackingChannelId
        ).setContentTitle(
            applicationContext.getString(R.string.app_name)
        ).setContentText(
            applicationContext.getString(R.string.cant_start_location_service)
        ).setCategory(
            NotificationCompat.CATEGORY_SERVICE
        ).setContentIntent(
            launchMapScreenPendingIntent
        ).setPriority(
            NotificationCompat.PRIORITY_HIGH
        ).build()
    }
}
