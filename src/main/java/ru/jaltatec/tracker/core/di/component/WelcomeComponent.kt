/*
 * Declares a Dagger subcomponent built from WelcomeModule that fills the injected fields of
 * EnterCodeFragment and DeeplinkActivationFragment; it carries no scope annotation.
 */
package ru.jaltatec.tracker.core.di.component

import dagger.Subcomponent
import ru.jaltatec.tracker.core.di.module.WelcomeModule
import ru.jaltatec.tracker.main.welcome.DeeplinkActivationFragment
import ru.jaltatec.tracker.main.welcome.EnterCodeFragment

@Subcomponent(modules = [WelcomeModule::class])
interface WelcomeComponent {
    fun inject(welcomeFragment: EnterCodeFragment)
    fun inject(deeplinkActivationFragment: DeeplinkActivationFragment)
}
