/*
 * Extends BaseView. The presenter reports activation progress, failures, an unsupported app code
 * and the move to the next step through these calls.
 */
package ru.jaltatec.tracker.main.welcome

import ru.jaltatec.tracker.core.view.BaseView

/**
 * What WelcomePresenter tells the activation screens.
 */
interface WelcomeView : BaseView {
    fun showError(throwable: Throwable)
    fun showEmptyCodeError()
    fun displayProgress(visibility: Boolean)
    fun showUnsupportedCodeDialog(appCode: Int)
    fun showErrorCodeDialog()
    fun launchNextStep()
    fun logActivation()
}
