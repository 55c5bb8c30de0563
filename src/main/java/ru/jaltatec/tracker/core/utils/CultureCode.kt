/*
 * Pairs a short language code such as "ru" with a locale tag like "ru-RU".
 */
package ru.jaltatec.tracker.core.utils

data class CultureCode(val language: String, val locale: String)
