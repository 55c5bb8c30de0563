/*
 * Provides system-level objects: a reactive location provider, the Storage object as the language
 * repository, and a singleton LocaleManager built on that repository.
 */
package ru.jaltatec.tracker.core.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

import ru.jaltatec.tracker.core.LanguageRepository
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.utils.LocaleManager

@Suppress("unused")
@Module
class SystemModule(val context: Context) {

    /**
     * This binding has no scope, so each injection creates a new provider.
     */
    @Provides
    fun providesLocationProvider(): ReactiveLocationProvider {
        return ReactiveLocationProvider(context)
    }

    @Provides
    @Singleton
    fun provideLanguageRepository() : LanguageRepository {
        // The Storage singleton object itself is returned as the LanguageRepository
        // implementation.
        return Storage
    }

    @Provides
    @Singleton
    fun provideLocaleManager(languageRepository: LanguageRepository): LocaleManager {
        return LocaleManager(languageRepository)
    }

}
