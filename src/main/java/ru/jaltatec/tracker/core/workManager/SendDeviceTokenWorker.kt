/*
 * Sends a push token once per run; MessagingService.onNewToken enqueues it after an immediate send
 * fails. The token travels as input data. doWork reads the code and instance id from Storage when
 * the job runs, not when it was queued.
 */
package ru.jaltatec.tracker.core.workManager

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.core.network.data.DeviceTokenWrapper
import ru.jaltatec.tracker.main.repository.MainRemoteRepository

/**
 * Sends the push token once per run; WorkManager retries a failed send, not the repository.
 */
class SendDeviceTokenWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        const val TOKEN_KEY = "token"

        /**
         * There is no constraint and no unique name, so each new token queues its own job even
         * while an older one waits.
         */
        fun enqueue(context: Context, token: String) {
            val request = OneTimeWorkRequestBuilder<SendDeviceTokenWorker>()
                .setInputData(workDataOf(TOKEN_KEY to token))
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    @Inject
    lateinit var repository: MainRemoteRepository

    override fun doWork(): Result {
        // Uses the app component, which TrackerApp builds in its onCreate, rather than the
        // location component.
        AppComponentManager.appComponent.inject(this)
        // A job without a token fails at once and is not retried.
        val token = inputData.getString(TOKEN_KEY) ?: return Result.failure()
        return try {
            // An error answer reaches here as an exception.
            repository.sendDeviceToken(
                DeviceTokenWrapper(Storage.getCode(), Storage.getAppInstanceId(), token),
                retryOnError = false
            ).subscribeOn(Schedulers.io())
                .blockingGet()
            // Reached only when blockingGet returned a value, that is, after the server accepted
            // the token.
            logEvent("Токен отправлен на сервер")
            Result.success()
        } catch (e: Exception) {
            logEvent("Ошибка отправки токена: ${e.message}")
            Result.retry()
        }
    }

    private fun logEvent(
        message: String
    ) {
        // Log errors are ignored.
        runCatching { LocalLog.logI(message = message).subscribeOn(Schedulers.io()).blockingGet() }
    }
}
