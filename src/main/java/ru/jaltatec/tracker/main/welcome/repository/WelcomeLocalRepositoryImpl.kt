/*
 * Exposes the app database as a public property but adds no behaviour of its own.
 */
package ru.jaltatec.tracker.main.welcome.repository

import ru.jaltatec.tracker.core.db.AppDB

class WelcomeLocalRepositoryImpl(val db: AppDB) : WelcomeLocalRepository
