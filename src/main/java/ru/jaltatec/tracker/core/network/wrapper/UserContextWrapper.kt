/*
 * Bundles a code, device id and context; type defaults to "Android".
 */
package ru.jaltatec.tracker.core.network.wrapper

import ru.jaltatec.tracker.core.network.data.Context

data class UserContextWrapper(
    val code: String,
    val deviceId: String,
    val type: String = "Android",
    val context: Context
)
