/*
 * Runs one WorkManager job per zone transition. GeoFenceHandleService enqueues it with a zone id
 * and an event name. doWork injects the remote repository, sends the event synchronously, and asks
 * WorkManager to retry after an error answer or an exception.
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
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository

/**
 * Sends one zone event (a Zone.TransitionEvent name) to the server.
 */
class GeoFenceTriggerWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        const val ZONE_ID_KEY = "zoneId"
        const val EVENT_KEY = "event"

        /**
         * Each call queues an independent request with no network constraint, so two transitions
         * give two jobs, each retried on its own.
         */
        fun enqueue(context: Context, zoneId: Long, event: String) {
            val request = OneTimeWorkRequestBuilder<GeoFenceTriggerWorker>()
                .setInputData(workDataOf(ZONE_ID_KEY to zoneId, EVENT_KEY to event))
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    @Inject
    lateinit var locationRemoteRepository: LocationRemoteRepository

    override fun doWork(): Result {
        // Injection must come first, because the lateinit repository is read below.
        AppComponentManager.initLocationComponent(applicationContext).inject(this)
        // A missing id reads as -1. Only a missing event ends the job with failure, which
        // WorkManager does not retry.
        val zoneId = inputData.getLong(ZONE_ID_KEY, -1L)
        val event = inputData.getString(EVENT_KEY) ?: return Result.failure()
        return try {
            // blockingGet suits a Worker, whose doWork already runs on a background thread, and it
            // turns an error signal into the exception caught below.
            val response = locationRemoteRepository
                .sendZoneEvent(zoneId, event)
                .subscribeOn(Schedulers.io())
                .blockingGet()
            if (response.hasError()) {
                logEvent("Ошибка отправки события зоны $zoneId: ${response.description ?: response.type}")
                Result.retry()
            } else {
                logEvent("Отправлено событие зоны $zoneId: $event")
                Result.success()
            }
        } catch (e: Exception) {
            logEvent("Ошибка отправки события зоны $zoneId: ${e.message}")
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
