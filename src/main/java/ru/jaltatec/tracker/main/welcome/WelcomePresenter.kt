package ru.jaltatec.tracker.main.welcome

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.tracker.BuildConfig
import ru.jaltatec.tracker.core.BasePresenter
import ru.jaltatec.tracker.core.Storage
import ru.jaltatec.tracker.core.network.data.Context as UserContext
import ru.jaltatec.tracker.core.network.response.RegisterCodeResponse
import ru.jaltatec.tracker.core.network.wrapper.ZoneWrapper
import ru.jaltatec.tracker.core.view.BaseView
import ru.jaltatec.tracker.main.welcome.repository.WelcomeLocalRepository
import ru.jaltatec.tracker.main.welcome.repository.WelcomeRemoteRepository

/**
 * Welcome screen data manager
 */
class WelcomePresenter(var view: WelcomeView?,
                       private val remoteRepository: WelcomeRemoteRepository,
                       private val localRepository: WelcomeLocalRepository
) : BasePresenter(view) {

    override fun onViewAttached(view: BaseView) {
        if (view is WelcomeView) {
            this.view = view
        }
    }

    /**
     * Checks the last character of the activation code, activates the code
     * or shows a suitable error dialog
     */
    fun checkAndActivateCode(code: String?, context: Context) {
        // A null or empty code gives no last character and takes the empty-code branch. For
        // "12343" the last character is '3', so the code is activated.
        val lastChar = code?.lastOrNull()
        if (lastChar == null) {
            view?.showEmptyCodeError()
        } else {
            val codeString = lastChar.toString()
            val supportedTypes = arrayOf("1", "2", "3", "4")
            if (supportedTypes.contains(codeString)) {
                // Only this app's own type, APP_CODE, goes to the server. The other types show the
                // unsupported dialog with that number.
                if (codeString == BuildConfig.APP_CODE.toString()) {
                    // The code cannot be null here because its last character was read above.
                    activateCode(context, code!!)
                } else {
                    view?.showUnsupportedCodeDialog(codeString.toInt())
                }
            } else {
                view?.showErrorCodeDialog()
            }
        }
    }

    /**
     * Activates code (register userContext) if it corresponds to the rules
     */
    private fun activateCode(context: Context, code: String) {
        val userContext = UserContext.getInstance(context)
        val appId = Storage.getAppInstanceId()

        compositeDisposable.add(remoteRepository.activateCode(code, appId, userContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.displayProgress(true)
                }
                .doFinally {
                    // This runs after both success and error, so the progress indicator is always
                    // hidden.
                    view?.displayProgress(false)
                }
                .subscribe(
                        { response -> handleActivateResponse(response, code) },
                        { error -> handleActivateError(error) }
                ))
    }

    /**
     * Stores received data and invokes suitable popups according to results
     */
    private fun handleActivateResponse(response: RegisterCodeResponse, code: String) {
        if (response.hasError()) view?.showErrorCodeDialog()
        else {
            Storage.storeCode(code)
            val obtainedZones = response.zones
            // If the response has no zones, the code is still stored, but the next step is not
            // launched and no dialog is shown.
            if (obtainedZones != null) {
                Storage.storeUserZones(ZoneWrapper(obtainedZones))
                view?.launchNextStep()
                view?.logActivation()
            }
        }
    }

    /**
     * Prints the stack trace of an error after code activation and shows it to the view
     */
    private fun handleActivateError(error: Throwable) {
        error.printStackTrace()
        view?.showError(error)
    }
}
