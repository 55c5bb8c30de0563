/*
 * Reads and writes the app's small persisted values in one private preferences file: the code, the
 * user's zones as Gson JSON, the auto-start dialog flag, a per-install ID and the chosen language.
 * Every accessor goes through the one preferences field that init sets. The three language methods
 * implement LanguageRepository, and the default language is always Russian, taken from
 * LocaleManager rather than read from the file.
 */
package ru.jaltatec.tracker.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import java.util.UUID
import ru.jaltatec.tracker.core.network.wrapper.ZoneWrapper
import ru.jaltatec.tracker.core.utils.LocaleManager

/**
 * The app's state, kept in its SharedPreferences. init must run first, from TrackerApp.onCreate.
 * Writes are committed at once: changing the language ends the process right after.
 */
object Storage : LanguageRepository {

    /**
     * These key strings are the stored format: renaming one leaves earlier values unread, and
     * reads then fall back to null or false.
     */
    private const val PREFERENCES_NAME = "tracker_storage"
    private const val CODE_KEY = "code"
    private const val USER_ZONES_KEY = "user_zones"
    private const val AUTO_START_SHOWN_KEY = "auto_start_permission_dialog_already_shown"
    private const val APP_INSTANCE_ID_KEY = "app_instance_id"

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun getCode(): String? = preferences.getString(CODE_KEY, null)

    fun storeCode(code: String) {
        // With commit = true, the calling thread waits until the value is written to disk.
        preferences.edit(commit = true) { putString(CODE_KEY, code) }
    }

    /**
     * Parsed again on every read and null when nothing is stored; Gson throws if the stored text
     * is not valid JSON.
     */
    val userZones: ZoneWrapper?
        get() = preferences.getString(USER_ZONES_KEY, null)?.let { gson.fromJson(it, ZoneWrapper::class.java) }

    fun storeUserZones(zoneWrapper: ZoneWrapper) {
        preferences.edit(commit = true) { putString(USER_ZONES_KEY, gson.toJson(zoneWrapper)) }
    }

    var autoStartPermissionDialogAlreadyShown: Boolean
        get() = preferences.getBoolean(AUTO_START_SHOWN_KEY, false)
        set(value) {
            preferences.edit(commit = true) { putBoolean(AUTO_START_SHOWN_KEY, value) }
        }

    /**
     * Made on first use, then kept: the server knows the device by it.
     */
    fun getAppInstanceId(): String {
        // The first call finds nothing, then stores a fresh random UUID and returns it; later
        // calls return that stored string.
        preferences.getString(APP_INSTANCE_ID_KEY, null)?.let { return it }
        val appInstanceId = UUID.randomUUID().toString()
        preferences.edit(commit = true) { putString(APP_INSTANCE_ID_KEY, appInstanceId) }
        return appInstanceId
    }

    override fun getLanguage(): String? = preferences.getString(LocaleManager.LANGUAGE_KEY, null)

    override fun getDefaultLanguage(): String = LocaleManager.LOCALE_RUSSIAN.language

    override fun setLanguage(language: String) {
        preferences.edit(commit = true) { putString(LocaleManager.LANGUAGE_KEY, language) }
    }
}
