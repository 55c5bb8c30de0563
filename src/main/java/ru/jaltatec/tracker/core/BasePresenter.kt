/*
 * Base for presenters: provides a CompositeDisposable for subclasses' subscriptions and an
 * overridable hook called when a view attaches.
 */
package ru.jaltatec.tracker.core

import io.reactivex.disposables.CompositeDisposable
import ru.jaltatec.tracker.core.view.BaseView

open class BasePresenter(view: BaseView?) {

    protected val compositeDisposable = CompositeDisposable()

    open fun onViewAttached(view: BaseView) {
    }
}
