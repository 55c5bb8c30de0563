package ru.jaltatec.tracker.main.welcome.repository

import io.reactivex.Single
import ru.jaltatec.tracker.core.network.TrackerApi
import ru.jaltatec.tracker.core.network.data.Context
import ru.jaltatec.tracker.core.network.response.RegisterCodeResponse
import ru.jaltatec.tracker.core.network.wrapper.UserContextWrapper

/**
 * Allows to make different requests to [TrackerApi] connected with welcome screen activities
 */
class WelcomeRemoteRepositoryImpl(val api: TrackerApi) : WelcomeRemoteRepository {

    override fun activateCode(code: String, deviceId: String, context: Context): Single<RegisterCodeResponse> {
        // The device id fills the wrapper's second parameter. The user context is passed by name
        // as context.
        return api.registerCode(UserContextWrapper(code, deviceId, context = context))
    }
}
