/*
 * Keeps the attached view and observes its lifecycle; at ON_DESTROY it stops observing, disposes
 * its subscriptions and drops the view, so view() returns null afterwards.
 */
package com.ixrotec.autopartage.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V : BaseContract.View> : ViewModel(), LifecycleObserver, BaseContract.Presenter<V> {

    private var view: V? = null

    private var viewLifecycle: Lifecycle? = null

    /**
     * The presenter's endless subscriptions, disposed with the view at ON_DESTROY.
     */
    protected val disposables = CompositeDisposable()

    override fun attachView(view: V, viewLifecycle: Lifecycle) {
        this.view = view
        this.viewLifecycle = viewLifecycle
        viewLifecycle.addObserver(this)
    }

    /**
     * Returns null before attachView and after ON_DESTROY.
     */
    fun view(): V? = view

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onViewDestroyed() {
        viewLifecycle?.removeObserver(this)
        // dispose() is final, so anything added to disposables after this point is disposed at
        // once.
        disposables.dispose()
        this.view = null
        this.viewLifecycle = null
    }
}
