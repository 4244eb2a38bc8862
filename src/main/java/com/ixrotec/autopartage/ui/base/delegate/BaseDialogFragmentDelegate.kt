package com.ixrotec.autopartage.ui.base.delegate

import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.R
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Forwards each operation to the host activity only when that activity is a BaseActivityDelegate.
 * Otherwise, including when activity is null, switchFragment, getFragment and pushFragment return
 * null and popFragment does nothing. instantiateFragment is the exception: it falls back to
 * invoking the lambda, so it always returns a fragment, though that fragment is not added
 * anywhere.
 */
open abstract class BaseDialogFragmentDelegate : AppCompatDialogFragment() {

    /**
     * Changes the current fragment displayed on screen.
     *
     * @param fragmentToShow The new [Fragment].
     * @param fragmentToShowTag The new fragment tag.
     * @param fragmentToHide The fragment that should be hidden (the previous fragment).
     * @param backStackTag If this value is not empty, this transaction will be saved in the FragmentManager's back stack.
     * @param containerViewId The container id where the fragment will be added, default is [R.id.fragment_container]
     */
    fun switchFragment(fragmentToShow: Fragment, fragmentToShowTag: String, fragmentToHide: Fragment, backStackTag: String? = null, containerViewId: Int = R.id.fragment_container): Fragment? =
        (activity as? BaseActivityDelegate)?.switchFragment(fragmentToShow, fragmentToShowTag, fragmentToHide, backStackTag, containerViewId)

    /**
     * Returns existing instance of the [Fragment] identified by its [tag], or create a new one with the given lambda function.
     *
     * @param fragmentLambda Function in charge of returning the new Fragment if needed.
     * @param tag The new [Fragment] tag.
     *
     * @return The existing [Fragment] instance if it was already added, or a newly instantiated one.
     */
    fun instantiateFragment(fragmentLambda: () -> Fragment, tag: String) : Fragment =
        (activity as? BaseActivityDelegate)?.instantiateFragment(fragmentLambda, tag) ?: fragmentLambda.invoke()

    /**
     * Returns the fragment instance identified by its [tag] if it exists or null if it wasn't instantiated.
     *
     * @param tag The new [Fragment] tag.
     */
    fun getFragment(tag: String): Fragment? = (activity as? BaseActivityDelegate)?.getFragment(tag)

    /**
     * Removes the fragment identified by its [tag] from the current activity.
     *
     * @param tag The new [Fragment] tag.
     * @param addToBackStack True to save the removal in the back stack.
     */
    fun popFragment(tag: String, addToBackStack: Boolean = false) {
        (activity as? BaseActivityDelegate)?.run {
            // The removal happens on the activity's manager, not this dialog's child manager.
            removeFragment(tag, addToBackStack)
        }
    }

    /**
     * Adds a new fragment to the current activity if needed.
     *
     * @param fragmentLambda Function in charge of returning the new Fragment if needed.
     * @param tag The new [Fragment] tag.
     * @param containerViewId The container id where the fragment will be added, default value is [R.id.fragment_container]
     * @param addToBackStack True to keep the fragment in the backstack.
     * @param replace True to replace the content of the container even if a fragment with this tag already exists.
     */
    fun pushFragment(fragmentLambda: () -> Fragment, tag: String, containerViewId: Int = R.id.fragment_container, addToBackStack: Boolean = false, replace: Boolean = false): Fragment? =
        (activity as? BaseActivityDelegate)?.pushFragment(fragmentLambda, tag, containerViewId, addToBackStack, replace)

    /**
     * Only calls super, so this override adds no behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
