/*
 * Resolves the app language from the repository and returns a Context whose configuration uses
 * that language. If the stored language isn't offered by this build flavor, the repository default
 * is used instead. setLocale reads the stored language, while setNewLocale saves the given one
 * first. Both also replace the JVM default Locale.
 */
package ru.jaltatec.tracker.core.utils

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

import ru.jaltatec.tracker.BuildConfig
import ru.jaltatec.tracker.core.LanguageRepository

class LocaleManager(private var languageRepository: LanguageRepository) {
    companion object {
        val LANGUAGE_KEY = "language_key"

        val LOCALE_RUSSIAN = CultureCode("ru", "ru-RU")
        val LOCALE_KAZAKH = CultureCode("kk", "kk-KZ")
        val LOCALE_UZBEK_L = CultureCode("uz", "uz-Latn-UZ")

        /**
         * The languages this build's flavor offers: Russian and Kazakh for TrackerKz.
         */
        val availableLanguages: Array<CultureCode> =
            when (BuildConfig.FLAVOR) {
                "TrackerKz" -> arrayOf(LOCALE_RUSSIAN, LOCALE_KAZAKH)
                "TrackerUz" -> arrayOf(LOCALE_RUSSIAN, LOCALE_UZBEK_L)
                else -> arrayOf(LOCALE_RUSSIAN)

            }
    }

    fun setLocale(c: Context): Context {
        return updateResources(c, getLanguage())
    }

    fun setNewLocale(c: Context, language: String): Context {
        persistLanguage(language)
        return updateResources(c, language)
    }

    /**
     * A missing stored language counts as Russian. An unsupported one, such as "uz" in the
     * TrackerKz flavor, is replaced by the repository default, which is saved and returned without
     * being checked itself.
     */
    fun getLanguage(): String {
        var language = languageRepository.getLanguage()
        if (language == null) {
            language = LOCALE_RUSSIAN.language
        }
        if (checkLanguageIsSupported(language)) return language
        val defaultLang = languageRepository.getDefaultLanguage()
        languageRepository.setLanguage(defaultLang)
        return defaultLang
    }

    private fun checkLanguageIsSupported(lang: String): Boolean {
        return availableLanguages.find { it.language.equals(lang, true) } != null
    }

    private fun persistLanguage(language: String) {
        languageRepository.setLanguage(language)
    }

    /**
     * createConfigurationContext builds a new Context and leaves the given one unchanged, so
     * callers must use the returned Context to get resources in the new language.
     */
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val res = context.resources
        val config = Configuration(res.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * Matches case-insensitively; a null or unlisted lang gives null.
     */
    fun getLocaleByLang(lang: String?): CultureCode? {
        return availableLanguages.find { it.language.equals(lang, true) }
    }

}
