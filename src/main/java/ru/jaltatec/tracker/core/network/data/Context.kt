/*
 * Gathers into one value the app's version from BuildConfig, the OS release, maker and model from
 * Build, and the language of the first configured locale.
 */
package ru.jaltatec.tracker.core.network.data

import android.os.Build
import ru.jaltatec.tracker.BuildConfig

/**
 * What the device and the app are, sent with the activation code.
 */
data class Context(
    val appVersion: String,
    val appCode: Int,
    val osVersion: String,
    val manufacturer: String,
    val model: String,
    val language: String
) {
    companion object {
        /**
         * Null Build fields become empty strings. locales[0] is the first entry of the user's
         * locale list.
         */
        fun getInstance(context: android.content.Context): Context = Context(
            BuildConfig.VERSION_NAME,
            BuildConfig.APP_CODE,
            Build.VERSION.RELEASE ?: "",
            Build.MANUFACTURER ?: "",
            Build.MODEL ?: "",
            context.resources.configuration.locales[0].language
        )
    }
}
