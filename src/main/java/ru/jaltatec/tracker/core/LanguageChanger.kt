package ru.jaltatec.tracker.core

/**
 * An activity that can switch the app's language; which is a position in
 * LocaleManager.availableLanguages.
 */
interface LanguageChanger {
    fun changeLanguage(which: Int)
}
