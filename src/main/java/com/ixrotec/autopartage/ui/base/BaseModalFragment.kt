/*
 * Base for modal fragments built on BaseModalFragmentDelegate. Once the view exists, it creates
 * the presenter from initPresenter() and attaches itself with its lifecycle. It shows request
 * errors through ErrorManager and closes itself on Back. Subscriptions passed to the disposeOn
 * methods go into one CompositeDisposable per lifecycle callback, and that callback clears them
 * after calling super. setFragmentAnim only stores animation ids for callers to read.
 */
package com.ixrotec.autopartage.ui.base

import android.os.Bundle
import android.view.View
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.delegate.BaseModalFragmentDelegate
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

abstract class BaseModalFragment<V : BaseContract.View, P : BaseContract.Presenter<V>> : BaseModalFragmentDelegate(), BaseContract.View {

    /** Presenter lié à la vue */
    lateinit var presenter: P

    /** animations **/
    var animEnter: Int = 0
        private set
    var animExit: Int = 0
        private set
    var animPopEnter: Int = 0
        private set
    var animPopExit: Int = 0
        private set

    // Liste des disposable à détruire selon le cycle de vie du fragment
    private val disposableToDestroyDuringOnDetach = CompositeDisposable()
    private val disposableToDestroyDuringOnPause = CompositeDisposable()
    private val disposableToDestroyDuringOnStop = CompositeDisposable()
    private val disposableToDestroyDuringOnDestroyView = CompositeDisposable()
    private val disposableToDestroyDuringOnDestroy = CompositeDisposable()

    abstract fun initPresenter(): P

    /** [BaseContract.View] **/

    override fun displayError(requestError: RequestError) {
        ErrorManager.displayError(activity, requestError)
    }

    /**
     * Builds a detailed message from the error's text; for HTTP failures it adds the response and
     * its error body on new lines, and a missing response or body appends the text null.
     */
    override fun displayErrorDetailed(throwable: Throwable, requestError: RequestError) {
        var errorPlus = requestError.toString()

        if (throwable is HttpException) {
            errorPlus += "\n" + throwable.response()
            errorPlus += "\n" + throwable.response()?.errorBody()?.string()
        }

        ErrorManager.displayErrorToast(context, errorPlus)
    }

    /**
     * Appelé lorsque l'on appuie sur Back.
     * @return true pour indiquer que la méthode a géré le retour à la place du dialog.
     */
    open fun onBackPressed(): Boolean {
        // Dismisses only while resumed but always returns true, so Back is reported as handled
        // even when nothing closes.
        if (isResumed) {
            dismiss()
        }
        return true
    }

    /** lifecycle management  */

    override fun onDetach() {
        super.onDetach()
        // clear() disposes the held subscriptions but keeps the container usable, so subscriptions
        // added after the fragment comes back are tracked again, whereas dispose() would make
        // later adds dispose at once.
        disposableToDestroyDuringOnDetach.clear()
    }

    override fun onPause() {
        super.onPause()
        disposableToDestroyDuringOnPause.clear()
    }

    override fun onStop() {
        super.onStop()
        disposableToDestroyDuringOnStop.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposableToDestroyDuringOnDestroyView.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposableToDestroyDuringOnDestroy.clear()
    }

    fun disposeOnDetach(disposable: Disposable) {
        disposableToDestroyDuringOnDetach.add(disposable)
    }

    fun disposeOnPause(disposable: Disposable) {
        disposableToDestroyDuringOnPause.add(disposable)
    }

    fun disposeOnStop(disposable: Disposable) {
        disposableToDestroyDuringOnStop.add(disposable)
    }

    fun disposeOnDestroyView(disposable: Disposable) {
        disposableToDestroyDuringOnDestroyView.add(disposable)
    }

    fun disposeOnDestroy(disposable: Disposable) {
        disposableToDestroyDuringOnDestroy.add(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is rebuilt on each view creation and must exist before any presenter use;
        // attachView registers it on this fragment's lifecycle.
        presenter = initPresenter()
        presenter.attachView(this as V, lifecycle)
    }

    /** Helper méthode setFragmentAnim pour affecter les animation */
    fun setFragmentAnim(enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        animEnter = enter
        animExit = exit
        animPopEnter = popEnter
        animPopExit = popExit
    }
}
