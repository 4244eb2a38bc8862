package com.ixrotec.autopartage.ui.base

import android.os.Bundle
import android.view.View
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.delegate.BaseFragmentDelegate
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import timber.log.Timber

/**
 * Base for fragments driven by a presenter of type P; subclasses build the presenter in
 * initPresenter() and get disposables cleared at the lifecycle step they choose.
 */
abstract class BaseFragment<V : BaseContract.View, P : BaseContract.Presenter<V>> : BaseFragmentDelegate(), BaseContract.View {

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
    /**
     * clear() disposes the held items but keeps the container usable, so work added again after
     * onResume is still tracked.
     */
    private val disposableToDestroyDuringOnPause = CompositeDisposable()
    private val disposableToDestroyDuringOnStop = CompositeDisposable()
    private val disposableToDestroyDuringOnDestroyView = CompositeDisposable()
    private val disposableToDestroyDuringOnDestroy = CompositeDisposable()

    abstract fun initPresenter(): P

    /** [BaseContract.View] **/

    override fun displayError(requestError: RequestError) {
        ErrorManager.displayError(activity, requestError)
    }

    override fun displayErrorDetailed(throwable: Throwable, requestError: RequestError) {
        var errorPlus = requestError.toString()

        // Only an HttpException carries the Retrofit response; other throwables show just the
        // RequestError text.
        if (throwable is HttpException) {
            errorPlus += "\n" + throwable.response()
            // response() is nullable, so the body is read through a safe call.
            errorPlus += "\n" + throwable.response()?.errorBody()?.string()
        }

        ErrorManager.displayErrorToast(context, errorPlus)
    }

    /** lifecycle management  */

    override fun onDetach() {
        super.onDetach()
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

    @JvmName("disposeThisOnDestroyView")
    fun Disposable.disposeOnDestroyView() = disposeOnDestroyView(this)

    fun View.gone() {
        visibility = View.GONE
    }

    fun View.visible() {
        visibility = View.VISIBLE
    }

    val View.visible: Boolean
        get() = visibility == View.VISIBLE

    fun disposeOnDestroy(disposable: Disposable) {
        disposableToDestroyDuringOnDestroy.add(disposable)
    }

    // Pour annuler les disposables si le fragment n'est pas affiché
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding or showing the fragment does not pause or resume it, so both are called here by
        // hand; hiding clears the disposeOnPause set.
        if (!hidden) onResume() else onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is built on every view creation; reading presenter before onViewCreated
        // throws, since it is lateinit.
        presenter = initPresenter()
        // Bound to the fragment's lifecycle, not the view's, so the presenter stays attached until
        // the fragment's ON_DESTROY.
        presenter.attachView(this as V, lifecycle)
    }

    /** Helper méthode setFragmentAnim pour affecter les animation */
    fun setFragmentAnim(enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        // All four values stay 0 until this is called.
        animEnter = enter
        animExit = exit
        animPopEnter = popEnter
        animPopExit = popExit
    }

    /**
     * Appelé lorsque l'on appuie sur Back.
     * @return true pour indiquer que la methode a géré le retour à la place du fragment.
     * false si le fragment doit traiter plus tard l'appui
     */
    open fun onBackPressed(): Boolean {
        // By default the Activity handles Back itself.
        return false
    }

    /**
     * Fermeture du fragment.
     */
    open fun popFragment() {
        (activity as BaseActivity<*, *>).onBackPressedForced()
    }

    /** Gestion de la redirection **/

    /**
     * Redirection appelée par l'Activity après l'initialisation du fragment.
     * @param bundle extras permettant la redirection, ne doit pas être null
     * @return true si redirection externe autorisée, false si uniquement interne au fragment (ou si le travail est déjà fait dans onViewCreated())
     */
    open fun execRedirection(bundle: Bundle, allBundle: Bundle? = null): Boolean {
        // By default no redirection is run and no external redirection is allowed.
        return false
    }

    /**
     * Essaie de déterminer et d'exécuter une redirection
     * @param bundle extras permettant la redirection
     * @return Le bundle de redirection si une redirection interne au fragment doit être effectuée, null sinon.
     */
    fun tryRedirection(bundle: Bundle?): Bundle? {
        // Redirection interne
        val redirectionBundle = bundle?.let {
            // A null bundle, or no deep link in it, gives a null result.
            NavigationHelper.getDeepLinkBundle(it)
        }
        return if (redirectionBundle != null) {
            Timber.d("[DeepLink] DeepLink bundle: $redirectionBundle")
            // The Boolean from execRedirection is not used here; the bundle is returned whenever a
            // deep link was found.
            execRedirection(redirectionBundle)
            redirectionBundle
        } else {
            null
        }
    }
}
