package ru.jaltatec.tracker.core

/**
 * Where the user's language choice is kept.
 */
interface LanguageRepository {
    fun getLanguage(): String?
    fun getDefaultLanguage(): String
    fun setLanguage(language: String)
}
