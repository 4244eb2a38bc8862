/*
 * Base for the app's dialog fragments: it builds a presenter when the view is created and hands it
 * the fragment as its view. It keeps five disposable bags, cleared in onPause, onStop,
 * onDestroyView, onDestroy and onDetach. Errors go to ErrorManager, a back press dismisses by
 * default, and every resume stretches the dialog window to full width. Four animation values can
 * be stored and read back.
 */
package com.ixrotec.autopartage.ui.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.delegate.BaseDialogFragmentDelegate
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * UNCHECKED_CAST covers the this as V cast in onViewCreated.
 */
@Suppress("unused", "UNCHECKED_CAST")
abstract class BaseDialogFragment<V : BaseContract.View, P : BaseContract.Presenter<V>>
    : BaseDialogFragmentDelegate(), BaseContract.View {

    /**
     * Set only through setFragmentAnim and read back through the getters; each is 0 until set.
     */
    private var animEnter: Int = 0
    private var animExit: Int = 0
    private var animPopEnter: Int = 0
    private var animPopExit: Int = 0

    /**
     * Set in onViewCreated, so it cannot be used before the view exists; each time the view is
     * created, initPresenter supplies a new presenter.
     */
    lateinit var presenter: P

    /**
     * List of observables to dispose during onDetach state
     */
    private val disposableToDestroyDuringOnDetach = CompositeDisposable()
    /**
     * List of observables to dispose during onPause state
     */
    private val disposableToDestroyDuringOnPause = CompositeDisposable()
    /**
     * List of observables to dispose during onStop state
     */
    private val disposableToDestroyDuringOnStop = CompositeDisposable()
    /**
     * List of observables to dispose during onDestroyView state
     */
    private val disposableToDestroyDuringOnDestroyView = CompositeDisposable()
    /**
     * List of observables to dispose during onDestroy state
     */
    private val disposableToDestroyDuringOnDestroy = CompositeDisposable()

    fun getAnimEnter(): Int {
        return animEnter
    }

    fun getAnimExit(): Int {
        return animExit
    }

    fun getAnimPopEnter(): Int {
        return animPopEnter
    }

    fun getAnimPopExit(): Int {
        return animPopExit
    }

    /**
     * All four values are replaced together; none can be set alone.
     */
    fun setFragmentAnim(animEnter: Int, animExit: Int, animPopEnter: Int, animPopExit: Int) {
        this.animEnter = animEnter
        this.animExit = animExit
        this.animPopEnter = animPopEnter
        this.animPopExit = animPopExit
    }

    /**
     * Return a instance of your presenter
     */
    abstract fun initPresenter(): P

    //------------------------------------------------------------------------------------------------------------------
    // DISPOSABLE
    //------------------------------------------------------------------------------------------------------------------

    fun disposeOnDestroy(disposable: Disposable) {
        // Bags are cleared rather than disposed, so a fragment whose view is recreated can add to
        // the onDestroyView bag again.
        disposableToDestroyDuringOnDestroy.add(disposable)
    }

    fun disposeOnDestroyView(disposable: Disposable) {
        disposableToDestroyDuringOnDestroyView.add(disposable)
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

    //------------------------------------------------------------------------------------------------------------------
    // ERROR
    //------------------------------------------------------------------------------------------------------------------

    override fun displayError(requestError: RequestError) {
        // activity and context are the host's, and both are null while the fragment is not
        // attached.
        ErrorManager.displayError(activity, requestError)
    }

    override fun displayErrorDetailed(throwable: Throwable, requestError: RequestError) {

        // Builds the same message as BaseActivity: the RequestError text, then, for an HTTP
        // failure, the response and its error body on new lines.
        var errorMessage = requestError.toString()
        if (throwable is HttpException) {
            errorMessage += "\n${throwable.response()}"
            errorMessage += "\n${throwable.response()?.errorBody()?.string()}"
        }

        ErrorManager.displayErrorToast(context, errorMessage)
    }

    //------------------------------------------------------------------------------------------------------------------
    // BACK EVENTS
    //------------------------------------------------------------------------------------------------------------------

    /**
     * On back pressed interceptor
     * Can be used to intercept back input. Dismiss by default
     *
     * @return True if back action is handled here
     */
    open fun onBackPressed(): Boolean {
        // Dismisses and reports the press as handled; a subclass override that returns false
        // leaves the press to the caller.
        dismiss()
        return true
    }

    //------------------------------------------------------------------------------------------------------------------
    // LIFECYCLE
    //------------------------------------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made after super.onViewCreated; the fragment's own lifecycle is passed, not the view's.
        presenter = initPresenter()
        presenter.attachView(this as V, lifecycle)
    }

    override fun onDetach() {
        super.onDetach()
        // Each bag is cleared after the super call of its callback; in a fragment's teardown,
        // onDetach runs after onPause, onStop, onDestroyView and onDestroy.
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

    //------------------------------------------------------------------------------------------------------------------
    // DIALOG FRAGMENT
    //------------------------------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Only the width is changed. Reading the attributes, editing them and assigning them back
        // through the window setter is what applies the change. With no dialog or window, nothing
        // happens, and since this runs on each resume, the full width is applied again whenever
        // the dialog returns.
        dialog?.window?.attributes?.let { attributes ->
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = attributes
        }
    }

}
