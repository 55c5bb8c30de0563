/*
 * Supplies the welcome screen's presenter to the dependency graph. The graph provides both
 * repositories, and the presenter is built from them with no view attached.
 */
package ru.jaltatec.tracker.core.di.module

import dagger.Module
import dagger.Provides
import ru.jaltatec.tracker.main.welcome.WelcomePresenter
import ru.jaltatec.tracker.main.welcome.repository.WelcomeLocalRepository
import ru.jaltatec.tracker.main.welcome.repository.WelcomeRemoteRepository

@Module
class WelcomeModule {

    /**
     * The presenter starts without a view; each fragment attaches itself.
     */
    @Provides
    fun providesWelcomePresenter(
        localRepository: WelcomeLocalRepository,
        remoteRepository: WelcomeRemoteRepository
    ): WelcomePresenter {
        // The constructor takes the remote repository before the local one.
        return WelcomePresenter(null, remoteRepository, localRepository)
    }
}
