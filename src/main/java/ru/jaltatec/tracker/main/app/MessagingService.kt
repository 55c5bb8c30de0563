package ru.jaltatec.tracker.main.app

import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.network.data.DeviceTokenWrapper
import ru.jaltatec.tracker.core.workManager.SendDeviceTokenWorker
import ru.jaltatec.tracker.main.location.WakeUpTrackingService
import ru.jaltatec.tracker.main.repository.MainRemoteRepository

/**
 * Sends a new push token to the server; a push message starts or stops WakeUpTrackingService.
 */
class MessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var mainRemoteRepository: MainRemoteRepository

    override fun onCreate() {
        super.onCreate()
        AppComponentManager.appComponent.inject(this)
    }

    /**
     * Firebase calls this off the main thread and may stop the service once it returns, so the send
     * blocks here. A failed send goes to SendDeviceTokenWorker.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            mainRemoteRepository
                .sendDeviceToken(DeviceTokenWrapper(Storage.getCode(), Storage.getAppInstanceId(), token))
                .blockingGet()
        } catch (e: Exception) {
            SendDeviceTokenWorker.enqueue(applicationContext, token)
        }
    }

    /**
     * The message's data become the intent's extras: ACTION_EXTRA = ACTION_STOP stops the service,
     * anything else starts it.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val intent = WakeUpTrackingService.getLaunchIntent(this).apply {
            message.data.forEach { (key, value) -> putExtra(key, value) }
        }
        ContextCompat.startForegroundService(this, intent)
    }
}
