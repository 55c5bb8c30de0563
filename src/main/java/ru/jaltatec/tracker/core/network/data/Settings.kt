package ru.jaltatec.tracker.core.network.data

import java.io.Serializable

/**
 * Settings the server may hand back with an answer to sent coordinates; the app reads none yet.
 */
class Settings : Serializable
