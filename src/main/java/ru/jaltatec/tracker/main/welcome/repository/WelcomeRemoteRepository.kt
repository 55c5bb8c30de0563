/*
 * Sends an activation code with the device id and a network Context. The server's registration
 * answer comes back as an RxJava Single, which emits once or fails.
 */
package ru.jaltatec.tracker.main.welcome.repository

import io.reactivex.Single
import ru.jaltatec.tracker.core.network.data.Context
import ru.jaltatec.tracker.core.network.response.RegisterCodeResponse

interface WelcomeRemoteRepository {
    fun activateCode(code: String, deviceId: String, context: Context): Single<RegisterCodeResponse>
}
